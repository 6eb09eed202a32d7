/*
 * Provides one shared zero-length KSerializer array that callers needing an empty array can reuse
 * instead of allocating.
 */
package app.serial;

import kotlinx.serialization.KSerializer;

public abstract class SerializerConstants {
   public static final KSerializer[] EMPTY_SERIALIZERS = new KSerializer[0];
}
