package base;

/**
 * Marker of the view side of a screen's MVP triple.
 */
public interface BaseView {
}
