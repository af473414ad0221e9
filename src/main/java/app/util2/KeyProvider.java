package app.util2;

/**
 * Source of the cipher key suffix. It holds no key.
 */
public class KeyProvider {
    public static String getHttpoolooloo() {
        return "";
    }
}
