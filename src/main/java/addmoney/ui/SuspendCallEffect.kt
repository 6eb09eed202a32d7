package addmoney.ui

import androidx.compose.material3.s1_2

internal class SuspendCallEffect(private val state: s1_2) {
    /**
     * Suspending, so callers need a coroutine; it forwards to state.
     */
    suspend operator fun invoke() {
        state.j()
    }
}
