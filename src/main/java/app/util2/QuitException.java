/*
 * Unchecked exception that CrashHandler's main-loop wrapper takes as its signal to stop restarting
 * the loop.
 */
package app.util2;

@SuppressWarnings("serial")
public final class QuitException extends RuntimeException {
    public QuitException(String message) {
        super(message);
    }
}
