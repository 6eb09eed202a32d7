package security;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;

/**
 * Tells whether the device looks rooted: a build signed with test keys or an su binary on one of
 * the usual paths. The detection source also names an installed root manager app.
 */
public final class RootDetector {

    private static final String[] SU_PATHS = {
            "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"
    };

    private static final String[] ROOT_PACKAGES = {
            "com.topjohnwu.magisk", "eu.chainfire.supersu", "com.koushikdutta.superuser",
            "com.noshufou.android.su", "com.thirdparty.superuser", "com.yellowes.su"
    };

    private RootDetector() {
    }

    public static boolean isRooted() {
        return hasTestKeys() || findSuBinary() != null;
    }

    /**
     * Names what gave the device away, for the security-check event: "test_keys", "su_binary:"
     * with its path, "root_app:" with its package, or "none".
     */
    public static String getDetectionSource(Context context) {
        if (hasTestKeys()) {
            return "test_keys";
        }
        String su = findSuBinary();
        if (su != null) {
            return "su_binary:" + su;
        }
        PackageManager pm = context.getPackageManager();
        for (String pkg : ROOT_PACKAGES) {
            try {
                pm.getPackageInfo(pkg, 0);
                return "root_app:" + pkg;
            } catch (PackageManager.NameNotFoundException ignored) {
                // not installed
            }
        }
        return "none";
    }

    private static boolean hasTestKeys() {
        String tags = Build.TAGS;
        return tags != null && tags.contains("test-keys");
    }

    private static String findSuBinary() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return path;
            }
        }
        return null;
    }
}
