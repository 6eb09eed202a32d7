/*
 * Holds a nullable success flag and failure reason, each with a non-null default.
 */
package auth.domain

data class BaseResponseDomain(
    val isSuccess: Boolean? = false,
    val reason: String? = ""
)
