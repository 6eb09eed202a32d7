/*
 * Returns the registered listeners as a fresh list holding at most two: the strongly held one,
 * then the weak one if it is still reachable.
 */
package device.sim

import java.lang.ref.WeakReference

object ListenerRegistry {

    private var strongListener:
            ((Triple<Boolean?, Boolean?, String?>) -> Unit)? = null

    /**
     * Held weakly, so the listener can be collected, after which get() yields null.
     */
    private var weakListener =
        WeakReference<((Triple<Boolean?, Boolean?, String?>) -> Unit)?>(null)

    fun getListeners()
            : MutableList<((Triple<Boolean?, Boolean?, String?>) -> Unit)?> {

        val result = mutableListOf<((Triple<Boolean?, Boolean?, String?>) -> Unit)?>()

        strongListener?.let {
            result.add(it)
        }

        weakListener.get()?.let {
            result.add(it)
        }

        return result
    }
}
