package fullscreen

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Incoming consultations ring as full-screen notifications. From Android 14 the user must allow
 * full-screen intents for the app; these helpers tell whether that is allowed and offer a sheet
 * that sends the user to the setting.
 */
object FullScreenIntentUtils {

    /** False only on Android 14 and later when the user has not allowed full-screen intents. */
    @JvmStatic
    fun canUseFullScreenIntent(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) return true
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return manager.canUseFullScreenIntent()
    }

    /** The sheet is worth showing only when the permission is missing. */
    @JvmStatic
    fun shouldShowPermissionSheet(context: Context): Boolean = !canUseFullScreenIntent(context)

    /**
     * Fills [dialog] with the explanation and the Allow and Skip buttons and shows it. Allow runs
     * [onAllow] (which opens the system setting), Skip runs [onSkip]. [source] names the screen
     * that asked, for the log line.
     */
    @JvmStatic
    fun showPermissionSheet(
        activity: Activity,
        dialog: BottomSheetDialog,
        onAllow: () -> Unit,
        onSkip: () -> Unit,
        source: String?
    ) {
        if (activity.isFinishing || activity.isDestroyed) return
        val padding = (24 * activity.resources.displayMetrics.density).toInt()
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
        }
        content.addView(TextView(activity).apply {
            text = "Allow full-screen notifications"
            textSize = 18f
        })
        content.addView(TextView(activity).apply {
            text = "So that you never miss an astrologer's call or chat request, allow the app to " +
                "show incoming requests on your full screen."
            textSize = 14f
            setPadding(0, padding / 2, 0, padding)
        })
        content.addView(Button(activity).apply {
            text = "Allow"
            setOnClickListener {
                onAllow()
                dialog.dismiss()
            }
        }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        content.addView(Button(activity).apply {
            text = "Skip"
            setOnClickListener { onSkip() }
        }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        dialog.setContentView(content)
        android.util.Log.d("FullScreenIntent", "permission sheet shown from ${source.orEmpty()}")
        dialog.show()
    }
}
