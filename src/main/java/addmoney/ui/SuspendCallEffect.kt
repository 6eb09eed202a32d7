/*
 * Hides the given sheet state when invoked; being suspend, it must run in a coroutine.
 */
package addmoney.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState


@OptIn(ExperimentalMaterial3Api::class)
internal class SuspendCallEffect(private val state: SheetState) {
    suspend operator fun invoke() {
        state.hide()
    }
}
