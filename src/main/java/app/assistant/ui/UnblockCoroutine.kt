/*
 * Runs an unblock request through block with fixed arguments. On success it shows a toast and sets
 * state to false; on failure it shows the error in a toast.
 */
package app.assistant.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.beldatix.calritro.R
import com.calritro.utils.Utilities

class UnblockCoroutine(
    private val block: suspend (Long, Long, Long, String, Boolean, String, Int, Int) -> Result<String>,
    private val firstId: Long,
    private val secondId: Long,
    private val thirdId: Long,
    private val text: String,
    private val count1: Int,
    private val count2: Int,
    private val context: Context,
    private val state: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        // The fourth and fifth arguments are always an empty string and false; text goes sixth,
        // then both counts.
        block(firstId, secondId, thirdId, "", false, text, count1, count2)
            .onSuccess { message ->
                Utilities.showToast(context, context.getString(R.string.psychic_unblocked_successfully))
                state.value = false
            }
            .onFailure { error ->
                val errorMessage = error.message ?: context.getString(R.string.error_unblocking)
                Utilities.showToast(context, errorMessage)
            }
    }
}
