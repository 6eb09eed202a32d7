// Stand-in for the OTP SDK's WhatsApp handshake handler (the SDK's own class, missing from the sources and not
// served): it tells whether the handshake can be made (WhatsApp present) and answers with the token the
// handshake identifies the app by, the app's signature hash (package name and signing certificate, SHA-256,
// Base64, 11 characters, as WhatsApp's and the SMS Retriever's one-time-code messages name an app).
package com.prirador.autoread.main

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.util.Base64
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import whatsappotp.WhatsAppHandshake

class WhatsAppHandshakeHandler {

    data class HandshakeResponse(
        val isSuccess: Boolean,
        val token: String? = null,
        val errorMessage: String? = null
    )

    private val handshake = WhatsAppHandshake()

    fun isHandshakeSupported(context: Context): Boolean = handshake.isWhatsAppInstalled(context)

    /** Announces the app to WhatsApp and answers with its signature hash, from the signing certificates. */
    fun requestToken(context: Context, callback: (HandshakeResponse) -> Unit) {
        handshake.sendOtpIntent(context)
        callback(hashResponse(context, signingCertificates(context)))
    }

    /** As requestToken, from the package's signatures as the older API lists them. */
    fun requestTokenFallback(context: Context, callback: (HandshakeResponse) -> Unit) {
        handshake.sendOtpIntent(context)
        callback(hashResponse(context, legacySignatures(context)))
    }

    private fun signingCertificates(context: Context): Array<Signature>? = try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                .signingInfo?.apkContentsSigners
        } else {
            legacySignatures(context)
        }
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    @Suppress("DEPRECATION")
    private fun legacySignatures(context: Context): Array<Signature>? = try {
        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    private fun hashResponse(context: Context, signatures: Array<Signature>?): HandshakeResponse {
        val signature = signatures?.firstOrNull()
            ?: return HandshakeResponse(isSuccess = false, errorMessage = "No signing certificate found.")
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update("${context.packageName} ${signature.toCharsString()}".toByteArray(StandardCharsets.UTF_8))
        val hash = Base64.encodeToString(digest.digest().copyOfRange(0, 9), Base64.NO_PADDING or Base64.NO_WRAP)
        return HandshakeResponse(isSuccess = true, token = hash.substring(0, 11))
    }
}
