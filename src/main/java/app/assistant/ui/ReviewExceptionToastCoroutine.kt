/*
 * Shows a short toast for an exception thrown while submitting, with the blocked flag choosing the
 * verb.
 */
package app.assistant.ui

import android.content.Context
import android.widget.Toast

internal class ReviewExceptionToastCoroutine(
    private val context: Context,
    private val blocked: Boolean,
    private val exception: Exception
) {
    fun run() {
        // The exception message follows the colon; for example, blocked=false with message
        // "timeout" gives "An error occurred while reporting: timeout".
        Toast.makeText(
            context,
            "An error occurred while ${if (blocked) "blocking" else "reporting"}: ${exception.message}",
            Toast.LENGTH_SHORT
        ).show()
    }
}
