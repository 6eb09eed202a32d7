/*
 * Carries an API failure's reason code, retry delay and underlying cause.
 */
package auth.error

data class AuthApiException(
  val reasonCode: Int = -1,
  val nextRetrySeconds: Long,
  val failureCause: Throwable,
): Exception(failureCause)
