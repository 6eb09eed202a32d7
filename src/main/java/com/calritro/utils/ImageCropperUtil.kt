/*
 * Runs an oval, fixed-aspect-ratio image crop for UserProfileActivity and reports the outcome
 * through OnImageCroppedListener. The result launcher is registered with the activity when the
 * helper is constructed. Under the Activity Result API this must happen before the activity
 * reaches STARTED, so create the helper early, such as in onCreate. startCrop then opens the crop
 * screen for a source Uri, and the result arrives later in the registered callback.
 */
package com.calritro.utils

import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import com.beldatix.calritro.R
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.calritro.activities.UserProfileActivity
import logging.Logger

class ImageCropperUtil(private val context: UserProfileActivity, onImageCroppedListener: OnImageCroppedListener) {
    interface OnImageCroppedListener {
        fun onImageCropped(uri: Uri)

        /** Called when the crop fails or is cancelled; the default does nothing. */
        fun onImageCropFailed(exception: Exception?) {}
    }
    private val cropLauncher: ActivityResultLauncher<CropImageContractOptions> =
        context.registerForActivityResult(CropImageContract()) { result ->
            if (result.isSuccessful) {
                val croppedImageUri = result.uriContent
                val croppedImageFilePath = result.getUriFilePath(context) // optional for file path
                Logger.log("croppedImageUri  $croppedImageUri")
                // A successful result whose content Uri is null is dropped, and neither listener
                // method runs.
                croppedImageUri?.let { onImageCroppedListener.onImageCropped(it) }

            } else {
                // result.error may be null, and it is passed to onImageCropFailed as is.
                val exception = result.error
                Logger.log("crop failed  $exception")
                onImageCroppedListener.onImageCropFailed(exception)
            }
        }

    fun startCrop(uri: Uri) {
        // Setup customized crop aspect ratio and other options

        val cropOption = CropImageOptions(
            activityTitle = context.resources.getString(R.string.edit_photo),
            cropShape = CropImageView.CropShape.OVAL,
            guidelines = CropImageView.Guidelines.ON,
            outputCompressFormat = Bitmap.CompressFormat.PNG,
            cropMenuCropButtonTitle = context.resources.getString(com.stripe.android.R.string.done),
            fixAspectRatio = true,
            allowRotation = true,
        )
        // Each call launches a new crop screen with the same options. Only the source Uri varies
        // between calls.
        val cropImageContractOptions = CropImageContractOptions(uri, cropOption)
        cropLauncher.launch(cropImageContractOptions)
    }
}
