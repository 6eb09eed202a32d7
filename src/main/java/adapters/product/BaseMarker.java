/*
 * Declares an empty abstract class with no fields or methods of its own.
 */
package adapters.product;

public abstract class BaseMarker {
}
