package coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers the repositories and connection managers run on, in one place, so each caller
 * names the kind of work rather than the pool.
 */
object DispatcherProvider {

    /** Network and disk. */
    fun io(): CoroutineDispatcher = Dispatchers.IO

    /** Background work that is neither I/O nor UI. */
    fun dispatcher(): CoroutineDispatcher = Dispatchers.Default
}
