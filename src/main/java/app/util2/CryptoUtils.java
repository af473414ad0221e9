/*
 * Converts between bytes and uppercase hex text, and encrypts or decrypts strings with AES.
 * encrypt and decrypt are a pair: the password bytes seed a SHA1PRNG that KeyGenerator turns into
 * a 128-bit key, and the ciphertext travels as hex. base64Decrypt is a separate path that uses a
 * 32-character password's UTF-8 bytes directly as the key, takes Base64 input, and returns null
 * rather than throwing on a bad key or a failed decryption.
 */
package app.util2;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.image.CollectionUtils;

public class CryptoUtils {
    public static final String HEX_CHARS = "0123456789ABCDEF";

    // AES decryption with an all-zero IV
    public static byte[] aesDecrypt(byte[] key, byte[] data) throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        // Mode 2 is Cipher.DECRYPT_MODE; plain "AES" leaves the mode and padding to the provider's
        // default.
        cipher.init(2, keySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
        return cipher.doFinal(data);
    }

    // AES encryption with an all-zero IV
    public static byte[] aesEncrypt(byte[] key, byte[] data) throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        // Mode 1 is Cipher.ENCRYPT_MODE; output only decrypts with aesDecrypt under the same key.
        cipher.init(1, keySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
        return cipher.doFinal(data);
    }

    public static String bytesToHex(byte[] data) {
        if (data == null) {
            return "";
        }
        // Two characters per byte; a null array yields "" instead of throwing.
        StringBuffer buf = new StringBuffer(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            appendHexByte(buf, data[i]);
        }
        return buf.toString();
    }

    public static String stringToHex(String source) {
        // getBytes uses the default charset, which must match hexToString's for a round trip.
        return bytesToHex(source.getBytes());
    }

    public static String hexToString(String source) {
        return new String(hexToBytes(source));
    }

    public static byte[] hexToBytes(String binaryString) {
        // An odd trailing character is dropped, e.g. "ABC" gives one byte 0xAB; "FF" parses to 255
        // and byteValue makes it -1; non-hex text throws NumberFormatException.
        byte[] buffer = new byte[(binaryString.length() / 2)];
        for (int i = 0; i < buffer.length; i++) {
            int offset = i * 2;
            buffer[i] = Integer.valueOf(binaryString.substring(offset, offset + 2), 16).byteValue();
        }
        return buffer;
    }

    public static String base64Decrypt(String pass, String content) throws Exception {
        try {
            if (pass == null) {
                System.out.print("Key为空null");
                return null;
            } else if (pass.length() != 32) {
                System.out.print("Key长度不是16位");
                return null;
            } else {
                byte[] raw = pass.getBytes("utf-8");
                SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(2, skeySpec);
                // Flag 0 is Base64.DEFAULT.
                byte[] encrypted1 = Base64.decode(content, 0);
                try {
                    byte[] decryptResult = cipher.doFinal(encrypted1);
                    String originalString = new String(decryptResult, "utf-8");
                    // Decrypted text that CollectionUtils.isEmpty reports as empty also yields
                    // null, like a failure.
                    if (CollectionUtils.isEmpty(originalString)) {
                        return null;
                    }
                    return originalString;
                } catch (Exception e) {
                    System.out.println(e.toString());
                    return null;
                }
            }
        } catch (Exception ex) {
            System.out.println(ex.toString());
            return null;
        }
    }

    public static String decrypt(String password, String contentString) throws Exception {
        // contentString must be hex produced by encrypt with the same password.
        return new String(aesDecrypt(deriveKey(password.getBytes()), hexToBytes(contentString)));
    }

    public static String encrypt(String password, String content) throws Exception {
        return bytesToHex(aesEncrypt(deriveKey(password.getBytes()), content.getBytes()));
    }

    public static byte[] deriveKey(byte[] passbyte) throws Exception {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        // Naming the "Crypto" provider throws NoSuchProviderException where it isn't registered;
        // encrypt and decrypt rely on the seeded generator producing the same key for the same
        // password.
        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        sr.setSeed(passbyte);
        kgen.init(128, sr);
        return kgen.generateKey().getEncoded();
    }

    public static void appendHexByte(StringBuffer buf, byte b) {
        // Masking with 15 discards sign extension: byte -1 shifted right 4 is still -1, and & 15
        // gives 15, so -1 prints as "FF".
        buf.append(HEX_CHARS.charAt((b >> 4) & 15));
        buf.append(HEX_CHARS.charAt(b & 15));
    }
}
