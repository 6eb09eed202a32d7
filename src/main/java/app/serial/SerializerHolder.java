/*
 * Wraps one KSerializer in a public final field set by the constructor, which does not reject
 * null.
 */
package app.serial;

import kotlinx.serialization.KSerializer;

final class SerializerHolder {
   public final KSerializer serializer;

   public SerializerHolder(KSerializer serializer) {
      this.serializer = serializer;
   }
}
