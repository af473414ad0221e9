package app.notify2;

/**
 * Receives the index of the item to delete.
 */
public interface OnDeleteListener {
    void delete(int index);
}
