/*
 * Callback through which a BackHandledFragment hands itself to its host during onStart.
 */
package app.listener2;

public interface SelectedFragmentListener {
    void setSelectedFragment(BackHandledFragment selectedFragment);
}
