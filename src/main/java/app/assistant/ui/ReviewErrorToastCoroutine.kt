/*
 * Shows a short toast for a failed block or report result, with the blocked flag choosing the
 * wording.
 */
package app.assistant.ui

import android.content.Context
import android.widget.Toast

internal class ReviewErrorToastCoroutine(
    private val context: Context,
    private val blocked: Boolean,
    private val error: Throwable
) {
    fun run() {
        // When the error has no message, the text is built from the flag; for example,
        // blocked=true gives "An error occurred while blocking review".
        val message = error.message
            ?: ("An error occurred while ${if (blocked) "blocking" else "reporting"} review")
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
