package app.util2;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/*
 * Minimal AES/CBC key derivation and text encryption helper.
 *
 * The IV is fixed, and the key is the SHA-256 digest of the provided password
 * followed by the suffix from KeyProvider.
 */
public class AesCipher {
    public static final String ENCRYPTION_LABEL = "ENCRYPTION";
    /**
     * Android's crypto providers accept the PKCS7Padding name; standard desktop JVM providers may
     * only know PKCS5Padding.
     */
    public static final String CIPHER_TRANSFORMATION = "AES/CBC/PKCS7Padding";
    public static final String CHARSET_NAME = "UTF-8";
    public static final String DIGEST_ALGORITHM = "SHA-256";
    /*
     * Fixed 16-byte IV used for both encryption and decryption.
     */
    public static final byte[] IV_BYTES = {66, 89, -81, 81, -1, -77, 2, 104, 98, -50, -38, 17, 0, -23, 68, 1};

    /**
     * Key = SHA-256 of UTF-8(password + KeyProvider.getHttpoolooloo()), which gives 32 bytes and
     * so AES-256. The same password always yields the same key.
     */
    public static SecretKeySpec deriveKey(String password) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest digest = MessageDigest.getInstance(DIGEST_ALGORITHM);
        byte[] key = (password + KeyProvider.getHttpoolooloo()).getBytes(CHARSET_NAME);
        digest.update(key, 0, key.length);
        byte[] digestBytes = digest.digest();
        return new SecretKeySpec(digestBytes, "AES");
    }

    /*
     * Decrypts a Base64-encoded AES/CBC text value with the derived key.
     */
    public static String decrypt(String key, String text) throws GeneralSecurityException {
        try {
            SecretKeySpec secretKeySpec = deriveKey(key);
            // Must match encrypt's NO_WRAP output. Malformed Base64 throws
            // IllegalArgumentException, which is not wrapped below.
            byte[] byteArray = Base64.decode(text, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(IV_BYTES));
            // A wrong key usually fails here with BadPaddingException, a GeneralSecurityException.
            byte[] plainBytes = cipher.doFinal(byteArray);
            return new String(plainBytes, CHARSET_NAME);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available, so this path only keeps the method to a single checked
            // exception type.
            throw new GeneralSecurityException(e);
        }
    }

    /*
     * Encrypts plain text into a Base64-encoded AES/CBC value.
     */
    public static String encrypt(String key, String text) throws GeneralSecurityException {
        try {
            SecretKeySpec secretKeySpec = deriveKey(key);
            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(IV_BYTES));
            // Because the IV never changes, equal key and text always give identical output.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(CHARSET_NAME)), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            throw new GeneralSecurityException(e);
        }
    }
}
