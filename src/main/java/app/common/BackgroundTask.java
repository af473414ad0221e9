package app.common;

import android.app.Activity;

/*
 * Base helper for running work on a worker thread and returning on the UI thread.
 */
public abstract class BackgroundTask {
    /*
     * Work executed off the UI thread before post-processing.
     */
    public abstract void doInBackground();
    /*
     * Work executed back on the UI thread after doInBackground finishes.
     */
    public abstract void onPostExecute();
    public final Activity activity;
    /*
     * Captures the host Activity for later UI-thread callbacks.
     */
    public BackgroundTask(Activity activity) {

        this.activity = activity;
    }

    /*
     * Runs the background step and then schedules the completion callback on the UI thread.
     */
    private void runTask() {
        doInBackground();
        // Posted only after doInBackground returns normally. If doInBackground throws, the worker
        // thread ends and onPostExecute never runs.
        activity.runOnUiThread(this::onPostExecute);
    }

    /*
     * Starts the task on a new thread immediately.
     */
    public final void start4() {
        // Each call starts a fresh thread, so calling start4 or execute twice runs both steps
        // twice.
        new Thread(this::runTask).start();
    }

    /*
     * Convenience entry point that mirrors the old AsyncTask-style API.
     */
    public void execute() {
        start4();
    }
}
