package permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.calritro.controller.AppController;

/**
 * Checks for what calls need: drawing over other apps (the call screens) and the microphone.
 */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    /**
     * True when the app may draw over other apps; always true below Android 6, where it is granted
     * at install.
     */
    public static boolean hasAccess() {
        Context context = AppController.getInstance();
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * Opens the system page where the user allows this app to draw over other apps.
     */
    public static void requestAccess(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    /**
     * True when an incoming call can be answered: the microphone is granted.
     */
    public static boolean hasPermissions() {
        Context context = AppController.getInstance();
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }
}
