/*
 * Callback that receives a single integer progress value from its caller.
 */
package app.ixlatra;

public interface ProgressListener {

    void notify(int progress);

}
