package network

/**
 * The outcome of one backend call as the repositories emit it: Loading first, then Success with the
 * parsed body or Failure with the reason. A Failure may also carry the parsed error body in data,
 * so collectors can read fields other than the reason.
 */
sealed class ApiResult<out T>(val data: T? = null, val message: String? = null) {

    class Success<out T>(data: T) : ApiResult<T>(data)

    class Failure<out T>(message: String?, data: T? = null) : ApiResult<T>(data, message)

    class Loading<out T>(data: T? = null) : ApiResult<T>(data)

    /** The body under the name some callers read it by. */
    val value: T? get() = data

    /** The reason of a failure under the names some callers read it by. */
    val error: String? get() = message
    val reason: String? get() = message
}
