package app.prompt

import android.app.AlertDialog
import android.app.Dialog
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A blocking prompt bound to an activity: once attached it shows whenever the activity starts,
 * cannot be cancelled, and offers one way out. The callbacks run when it is shown, when it is
 * dismissed, and when its button is pressed.
 */
class ActivityPrompt {

    private var activity: ComponentActivity? = null
    private var dialog: Dialog? = null
    private var onShown: () -> Unit = {}
    private var onDismissed: () -> Unit = {}
    private var onExit: () -> Unit = {}

    private val observer = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) = show()

        override fun onDestroy(owner: LifecycleOwner) {
            dialog?.dismiss()
            dialog = null
            activity = null
        }
    }

    fun attach(activity: ComponentActivity) {
        this.activity = activity
        activity.lifecycle.addObserver(observer)
    }

    fun setCallbacks(onShown: () -> Unit, onDismissed: () -> Unit, onExit: () -> Unit) {
        this.onShown = onShown
        this.onDismissed = onDismissed
        this.onExit = onExit
    }

    private fun show() {
        val host = activity ?: return
        if (dialog?.isShowing == true || host.isFinishing) return
        dialog = AlertDialog.Builder(host)
            .setTitle("Device not supported")
            .setMessage("For your security this app does not run on a rooted device.")
            .setCancelable(false)
            .setPositiveButton("Exit") { _, _ -> onExit() }
            .create()
            .apply {
                setOnShowListener { onShown() }
                setOnDismissListener { onDismissed() }
                show()
            }
    }
}
