/*
 * Receives item reorders as from/to positions and dismissals by position.
 */
package app.notify2;

public interface ItemMoveListener {

    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
