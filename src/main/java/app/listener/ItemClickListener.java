package app.listener;

/**
 * Told which row of a list was clicked.
 */
public interface ItemClickListener {
    /**
     * Called with the position of the clicked row.
     */
    void click(int position);
}
