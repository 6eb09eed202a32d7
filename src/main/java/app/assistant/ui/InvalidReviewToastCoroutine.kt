/*
 * Shows a short toast with the invalid user or review information string, resolved through the
 * held context; SubmitReviewCoroutine calls it inside withContext(Dispatchers.Main).
 */
package app.assistant.ui

import android.content.Context
import android.widget.Toast
import com.beldatix.calritro.R

internal class InvalidReviewToastCoroutine(private val context: Context) {
    fun run() {
        Toast.makeText(
            context,
            context.getString(R.string.invalid_user_or_review_information),
            Toast.LENGTH_SHORT
        ).show()
    }
}
