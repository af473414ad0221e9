package base;

/**
 * Marker of the model side of a screen's MVP triple.
 */
public interface BaseModel {
}
