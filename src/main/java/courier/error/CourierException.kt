/*
 * Throwable carrying a numeric reason code, -1 unless given, plus an optional message and cause.
 */
package courier.error

data class CourierException(
  val reasonCode: Int = -1,
  override val message: String? = null,
  override val cause: Throwable? = null
) : Throwable(message, cause)
