package coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Starts work on a dispatcher: either waiting for its result, or fire-and-forget in a scope.
 */
object CoroutineLauncher {

    /** Runs block on dispatcher and returns its result to the suspended caller. */
    suspend fun <T> runWithResult(dispatcher: CoroutineDispatcher, block: suspend CoroutineScope.() -> T): T =
        withContext(dispatcher, block)

    /** Starts block in scope without waiting for it. */
    fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(block = block)
}
