/*
 * View holder hooks for touch selection starting and being cleared.
 */
package app.notify2;

public interface ItemDragCallback {

    void onItemSelected();

    void onItemClear();
}
