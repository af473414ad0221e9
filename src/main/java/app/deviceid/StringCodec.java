/*
 * Instance wrappers over StringTransforms. toHex first passes data through ByteUtils.copyFrom with
 * argument 2. decryptText uses the same transform call as toHex.
 */
package app.deviceid;

import app.deviceid.util.ByteUtils;
import app.deviceid.util.StringTransforms;

public class StringCodec {
    public String toHex(byte[] data) {
        return StringTransforms.transform(ByteUtils.copyFrom(data, 2));
    }

    public String encryptText(String text) {
        return StringTransforms.encrypt(text);
    }

    public String decryptText(String text) {
        return StringTransforms.transform(text);
    }
}
