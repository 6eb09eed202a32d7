package addmoney.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import r.v1_2
import t.q0_2

internal class AutoScrollEffect(private val scrollState: v1_2) {
    @Composable
    operator fun invoke() {
        // Keyed on Unit, so it runs once on entry, not on recomposition.
        LaunchedEffect(Unit) {
            q0_2.b(scrollState, 2000f)
        }
    }
}
