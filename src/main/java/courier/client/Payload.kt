/*
 * Sealed payload type whose only subtype holds a raw ByteArray.
 */
package courier.client

sealed class Payload {

  class BinaryPayload(val value: ByteArray) : Payload()
}
