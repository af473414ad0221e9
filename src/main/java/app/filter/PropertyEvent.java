package app.filter;

/**
 * Posted on "get_bookdetail_count_change" when an option box is clicked: the row (position), the
 * box index in that row (finalX) and the box text.
 */
public class PropertyEvent {
    /**
     * The row of option boxes.
     */
    private int position;
    /**
     * Index of the box within its row, not a pixel coordinate.
     */
    private int finalX;
    private String content;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getFinalX() {
        return finalX;
    }

    public void setFinalX(int finalX) {
        this.finalX = finalX;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
