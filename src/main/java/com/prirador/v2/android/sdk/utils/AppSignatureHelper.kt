/*
 * Derives a Base64 SHA-256 code from the package name and its signing certificates, returns the
 * first one, and keeps it in memory for later calls. Any lookup or hashing failure yields an empty
 * string. That empty result is not cached, so the next call tries again.
 */
package com.prirador.v2.android.sdk.utils

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.util.Base64
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

// Base64 SHA-256 hash of the package name and signing certificate; the first result is cached
@Suppress("QueryPermissionsNeeded")
internal object AppSignatureHelper {

    /**
     * Empty means not yet computed; only a successful, non-empty result is stored here.
     */
    private var cachedSignature = ""

    fun getAppSignatureHash(context: Context): String {
        if (cachedSignature.isNotBlank()) {
            return cachedSignature
        }

        val applicationContext = context.applicationContext
        val packageManager = applicationContext.packageManager
        val packageName = applicationContext.packageName

        return try {
            // From API 28, signers come from signingInfo: apkContentsSigners when there are
            // several, otherwise the certificate history. Older releases read the deprecated
            // signatures field.
            val signatures: Array<Signature>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val packageInfo = packageManager.getPackageInfo(
                    packageName,
                    PackageManager.GET_SIGNING_CERTIFICATES
                )

                val signingInfo = packageInfo.signingInfo!!
                if (signingInfo.hasMultipleSigners()) {
                    signingInfo.apkContentsSigners
                } else {
                    signingInfo.signingCertificateHistory
                }
            } else {
                val packageInfo = packageManager.getPackageInfo(
                    packageName,
                    PackageManager.GET_SIGNATURES
                )
                packageInfo.signatures
            }

            val appCodes = mutableListOf<String>()
            for (signature in signatures!!) {
                try {
                    // The digest input is the package name, one space, then the certificate's
                    // character form. SHA-256 yields 32 bytes, which Base64 without padding or
                    // line breaks turns into 43 characters.
                    val hash = String.format("%s %s", packageName, signature.toCharsString())
                    val messageDigest = MessageDigest.getInstance("SHA-256")
                    messageDigest.update(hash.toByteArray(Charset.forName("UTF-8")))
                    val base64 = Base64.encodeToString(messageDigest.digest(), Base64.NO_PADDING or Base64.NO_WRAP)
                    appCodes.add(base64)
                } catch (_: NoSuchAlgorithmException) {
                    // This returns from getAppSignatureHash itself, dropping any codes already
                    // built and leaving the cache empty.
                    return ""
                } catch (_: UnsupportedEncodingException) {
                    return ""
                }
            }

            cachedSignature = appCodes.firstOrNull().orEmpty()
            cachedSignature
        } catch (_: PackageManager.NameNotFoundException) {
            ""
        } catch (_: UnsupportedOperationException) {
            ""
        }
    }
}
