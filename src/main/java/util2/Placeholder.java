/*
 * Final class with no fields or methods beyond an empty public constructor.
 */
package util2;

public final class Placeholder {

    public Placeholder() {
    }
}
