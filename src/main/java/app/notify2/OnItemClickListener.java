package app.notify2;

/**
 * Receives the index of the item that was clicked.
 */
public interface OnItemClickListener {
    void click(int index);
}
