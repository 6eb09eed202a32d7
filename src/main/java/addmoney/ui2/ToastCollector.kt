/*
 * Shows each string emitted into this flow collector as a short Android toast, using the context
 * given at construction.
 */
package addmoney.ui2

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector

internal class ToastCollector(
    private val context: Context
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        showToast(value)
    }

    private fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
