/*
 * Declares an empty abstract class with no members of its own.
 */
package app.serial;

public abstract class SerializableMarker {
}
