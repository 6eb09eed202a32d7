package app.payments

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.Logger

object UpiAppDetector {
    private var found = false
    val upiPackages = HashSet<String>()

    @JvmStatic
    fun ensureScanned(context: Context?) {
        // If nothing was ever found, each call scans again, because found turns true only after a
        // package is added.
        if (!found) {
            findUpiPackages(context)
        }
    }

    @JvmStatic
    fun findUpiPackages(context: Context?): HashSet<String> {
        // Without a context the set is returned as it stands, still empty if no scan has
        // succeeded.
        if (context == null) return upiPackages

        val intent = Intent().apply {
            data = Uri.parse("upi://pay")
        }
        val resolveInfos: List<ResolveInfo> = context.packageManager
            .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        val iterator = resolveInfos.iterator()
        while (iterator.hasNext()) {
            try {
                val info = iterator.next()
                val packageName = info.activityInfo.packageName
                val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
                Logger.log("PackageName: ${packageInfo.packageName}")
                found = true
                upiPackages.add(packageInfo.packageName)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                // A package that cannot be looked up is skipped and the remaining results are
                // still checked.
                continue
            }
        }
        return upiPackages
    }
}
