package app.filemanager.photo;

/**
 * Receives one item that a preview dialog has removed, so the owner deletes the file behind it
 * and updates its lists.
 */
public interface DeleteCallback {
    /**
     * o is the removed item itself; its runtime type depends on the dialog that removed it.
     */
    void delete(Object o);
}
