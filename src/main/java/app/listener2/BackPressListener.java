/*
 * Contract for an object that answers a back press with a boolean result.
 */
package app.listener2;

public interface BackPressListener {
    boolean onBackPressed();
}
