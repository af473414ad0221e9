/*
 * Instance wrapper that passes text straight to StringTransforms.encrypt.
 */
package app.deviceid;

import app.deviceid.util.StringTransforms;

public class TextEncoder {
    public String encode(String text) {
        return StringTransforms.encrypt(text);
    }
}
