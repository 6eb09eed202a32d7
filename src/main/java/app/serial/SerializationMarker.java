/*
 * Declares an abstract class that has no fields or methods.
 */
package app.serial;

public abstract class SerializationMarker {
}
