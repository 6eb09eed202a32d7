/*
 * Queues file downloads through the system DownloadManager into the public Downloads folder, and
 * checks whether such a file is already there. Both enqueue methods build the same request,
 * allowed over metered and roaming networks. They return the DownloadManager id, or -1 when
 * building or enqueueing throws. The call-recording path also adds a Basic Authorization header
 * built from credentials embedded in the URL. filePath is relative to Downloads, so passing the
 * same value to findDownloadedFile finds the finished file.
 */
package com.calritro.utils

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.util.Base64
import java.io.File

class DownloadHelper(private val context: Context) {

    /**
     * Looked up on first use, so constructing the helper does no system-service work.
     */
    private val downloadManager: DownloadManager by lazy {
        context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    }

    /**
     * Enqueues a download request for a call recording.
     * Extracts credentials from the URL for Basic Auth.
     */
    fun enqueueCallRecordingDownload(url: String, filePath: String): Long {
        return try {
            val request = DownloadManager.Request(Uri.parse(url))
                .setTitle("Call recording")
                .setAllowedOverMetered(true)
                .setAllowedOverRoaming(true)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filePath)

            // Parse Basic Auth credentials from URL if present (user:pass@host)
            val credentials = parseCredentials(url)
            if (credentials != null) {
                val auth = "${credentials.first}:${credentials.second}"
                // Example: user "ab" and password "cd" give "Basic " followed by the Base64 of
                // "ab:cd". NO_WRAP keeps the value on one line, as a header value needs.
                val basicAuth = "Basic " + Base64.encodeToString(auth.toByteArray(charset("UTF-8")), Base64.NO_WRAP)
                request.addRequestHeader("Authorization", basicAuth)
            }

            downloadManager.enqueue(request)
        } catch (e: Exception) {
            e.printStackTrace()
            -1L
        }
    }

    /**
     * Enqueues a download request for an audio message.
     */
    fun enqueueAudioMessageDownload(url: String, filePath: String): Long {
        return try {
            val request = DownloadManager.Request(Uri.parse(url))
                .setTitle("Audio Message")
                .setAllowedOverMetered(true)
                .setAllowedOverRoaming(true)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filePath)

            downloadManager.enqueue(request)
        } catch (e: Exception) {
            e.printStackTrace()
            -1L
        }
    }

    /**
     * Checks if a file exists in the public Downloads directory.
     */
    fun findDownloadedFile(path: String): Uri? {
        val file = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            path
        )
        return if (file.exists()) Uri.fromFile(file) else null
    }

    private fun parseCredentials(url: String): Pair<String, String>? {
        val parts = url.split("@")
        if (parts.size > 1) {
            val authPart = parts[0].replace("https://", "").replace("http://", "")
            val authParts = authPart.split(":")
            if (authParts.size == 2) {
                return Pair(authParts[0], authParts[1])
            }
        }
        return null
    }
}
