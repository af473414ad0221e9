/*
 * Closes an output or input stream when it is non-null and swallows any IOException, so the
 * cleanup never throws.
 */
package app.discover.operation;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Quiet stream closing used by DiscoverOper.clone().
 */
public class ClickListener {

    /**
     * A null stream is skipped without error.
     */
    public static void closeOutStream(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void closeInStream(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
