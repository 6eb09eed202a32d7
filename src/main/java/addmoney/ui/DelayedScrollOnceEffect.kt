package addmoney.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.delay
import r.v1_2
import t.q0_2

internal class DelayedScrollOnceEffect(private val scrollState: v1_2) {
    @Composable
    operator fun invoke() {
        // Keyed on Unit: it runs once on entry, 200 ms later, not on recomposition.
        LaunchedEffect(Unit) {
            delay(200)
            q0_2.b(scrollState, 1000f)
        }
    }
}
