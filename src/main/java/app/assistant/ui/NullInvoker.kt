/*
 * One shared function that ignores its argument and returns null.
 */
package app.assistant.ui

object NullInvoker : Function1<Any?, Nothing?> {
    override fun invoke(value: Any?): Nothing? {
        return null
    }
}
