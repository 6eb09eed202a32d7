package com.prirador.autoread.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import smsreader.AutoReadResult

/**
 * The OTP SDK's receiver of the SMS Retriever's broadcast (its own class, missing from the sources): the
 * first run of 4 to 8 digits in the retrieved message is the code; a timeout or failure is reported as an
 * error message.
 */
internal class SmsOtpReaderReceiver(private val onResult: (AutoReadResult) -> Unit) : BroadcastReceiver() {

    companion object {
        private val OTP_PATTERN = Regex("(?<!\\d)\\d{4,8}(?!\\d)")

        fun createIntentFilter(): IntentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
        val extras = intent.extras ?: return
        @Suppress("DEPRECATION")
        val status = extras.get(SmsRetriever.EXTRA_STATUS) as? Status
        when (status?.statusCode) {
            CommonStatusCodes.SUCCESS -> {
                val message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE).orEmpty()
                val otp = OTP_PATTERN.find(message)?.value
                onResult(if (otp != null) AutoReadResult(otp = otp) else AutoReadResult(errorMessage = "No OTP found in the SMS."))
            }
            CommonStatusCodes.TIMEOUT -> onResult(AutoReadResult(errorMessage = "Timed out waiting for the SMS."))
            else -> onResult(AutoReadResult(errorMessage = "SMS retrieval failed."))
        }
    }
}
