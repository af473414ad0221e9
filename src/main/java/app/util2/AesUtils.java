/*
 * Encrypts and decrypts strings with AES in CBC mode, writing and reading Base64 text without line
 * breaks. The key is the SHA-256 digest of a password joined with the value from
 * AppPreferences.getHttpoolooloo(), and every call uses the same IV constant, so equal inputs
 * under the same key give equal ciphertext. The Http helpers pass that same preference value as
 * the password and turn any failure into an empty string.
 */
package app.util2;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {


    public static final String ENCRYPTION_PREFIX = "ENCRYPTION";
    public static final String TRANSFORMATION = "AES/CBC/PKCS7Padding";
    public static final String CHARSET = "UTF-8";
    public static final String DIGEST_ALGORITHM = "SHA-256";
    public static final byte[] IV = new byte[]{0x42, 0x59, (byte) 0xAF, 0x51, (byte) 0xFF, (byte) 0xB3, 0x02, 0x68, 0x62, (byte) 0xCE, (byte) 0xDA, 0x11, 0x00, (byte) 0xE9, 0x44, 0x01};

    /**
     * The 32-byte SHA-256 digest gives an AES-256 key; for password "ab" and preference value "cd"
     * the hashed bytes are the UTF-8 of "abcd". A null preference value would be appended as the
     * text "null".
     */
    public static SecretKeySpec deriveKey(final String password) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        final MessageDigest digest = MessageDigest.getInstance(DIGEST_ALGORITHM);
        final String md5 = AppPreferences.getHttpoolooloo();
        final byte[] passwordBytes;
        passwordBytes = (password + md5).getBytes(CHARSET);
        digest.update(passwordBytes, 0, passwordBytes.length);
        final byte[] key = digest.digest();
        return new SecretKeySpec(key, "AES");
    }

    public static String decrypt(final String password, final String input) throws GeneralSecurityException {
        try {
            final SecretKeySpec key = deriveKey(password);
            // Decoding has to match the NO_WRAP flag used by encrypt; a wrong key normally fails
            // in doFinal with a padding error, which is a GeneralSecurityException.
            final byte[] bytes = Base64.decode(input, Base64.NO_WRAP);
            final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(IV));
            final byte[] bytes1 = cipher.doFinal(bytes);
            return new String(bytes1, CHARSET);
        } catch (UnsupportedEncodingException e) {
            throw new GeneralSecurityException(e);
        }
    }

    public static String encrypt(final String password, final String input) throws GeneralSecurityException {
        try {
            final SecretKeySpec key = deriveKey(password);
            final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(IV));
            final byte[] bytes = cipher.doFinal(input.getBytes(CHARSET));
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            throw new GeneralSecurityException(e);
        }
    }

    /**
     * The preference value is both password and suffix here, so the key is SHA-256 of that value
     * written twice; an empty result cannot be told apart from an empty plaintext.
     */
    public static String myDecryptHttp(String input) {
        String decrypt = "";
        try {
            decrypt = AesUtils.decrypt(AppPreferences.getHttpoolooloo(), input);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return decrypt;
    }

    public static String myEncryptHttp(String input) {
        String input2 = "";
        try {
            input2 = AesUtils.encrypt(AppPreferences.getHttpoolooloo(), input);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return input2;
    }
}
