/*
 * Obtains an image for a caller either from the camera or from a gallery picker, checking and
 * requesting runtime permissions first, and hands the outcome to the listener set with
 * setMediaPickerListener. A camera capture writes to a temporary file exposed through a
 * FileProvider. Its path is kept in photoPath, which is saved across recreation and read back when
 * the capture result arrives; the image is then turned upright from EXIF and scaled. On API 34 and
 * later the system photo picker is used without any permission check. Older versions request
 * storage or media permissions and then open an ACTION_PICK chooser. A denied permission shows a
 * dialog that leads to the app's settings page.
 */
package com.raldevo.atutils.utils.permissionUtils

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings

import androidx.activity.result.ActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import app.events.AppConfig

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult

import java.io.File

class AtPermissionsFragment : Fragment() {
    /**
     * Stays null until setMediaPickerListener is called, and any results that arrive before then
     * are dropped.
     */
    private var mediaPickerListener: MediaPickerCallListener? = null
    /**
     * Holds the target file of the capture that is running, between launching the camera and
     * receiving its result.
     */
    private var photoPath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The camera app runs in the foreground, so this fragment may be recreated before the
        // result returns. The saved path is restored so onCaptureResult can still find the file.
        // With no saved state, the current value is kept.
        photoPath = savedInstanceState?.getString("photoPath") ?: photoPath
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("photoPath", photoPath)
    }

    /**
     * All launchers are registered in property initializers, which run at construction, before the
     * fragment is created, as the Activity Result API requires.
     */
    private val pickImageLauncher =
        registerForActivityResult(
            StartActivityForResult()
        ) { result -> onPickImageResult(result) }

    private val storagePermissionLauncher =
        registerForActivityResult(
            RequestMultiplePermissions()
        ) { permissions ->
            onStoragePermissionResult(permissions)
        }

    private val visualMediaLauncher =
        registerForActivityResult(
            PickVisualMedia()
        ) { uri -> onVisualMediaResult(uri) }

    private val cameraCaptureLauncher =
        registerForActivityResult(
            StartActivityForResult()
        ) { result -> onCaptureResult(result) }

    private val cameraPermissionLauncher =
        registerForActivityResult(
            RequestMultiplePermissions()
        ) { permissions ->
            onCameraPermissionResult(permissions)
        }

    fun requestCameraCapture() {
        val permissions = arrayOf(Manifest.permission.CAMERA)
        // With no activity attached, let yields null, which never equals PERMISSION_GRANTED, so
        // the permission request path is taken.
        if (activity?.let {
                ContextCompat.checkSelfPermission(
                    it,
                    permissions[0]
                )
            } == PackageManager.PERMISSION_GRANTED
        ) {
            // The returned path is stored so onCaptureResult knows which file to decode.
            photoPath = launchCamera()
        } else {
            cameraPermissionLauncher.launch(permissions)
        }
    }

    fun openImagePicker() {
        // The system photo picker needs no storage permission, so all permission checks are
        // skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            launchVisualMediaPicker()
            return
        }

        val storagePermissions = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
                )
            }

            else -> {
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }

        // One granted permission is enough. For example, images granted and video denied still
        // opens the gallery.
        val permissionsGranted = storagePermissions.any { permission ->
            activity?.let {
                ContextCompat.checkSelfPermission(
                    it,
                    permission
                )
            } == PackageManager.PERMISSION_GRANTED
        }

        if (permissionsGranted) {
            launchGalleryChooser()
        } else {
            storagePermissionLauncher.launch(storagePermissions)
        }
    }

    // Starts the camera and returns the path of the file it writes to
    fun launchCamera(): String {
        val pictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // File.createTempFile throws IOException if the file cannot be created, and that exception
        // propagates out of launchCamera.
        val (newPhotoPath, photoURI) = createCaptureTarget()

        // With no activity there is no URI, so the camera is not launched, yet the path is still
        // returned.
        photoURI?.let { uri ->
            pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            cameraCaptureLauncher.launch(pictureIntent)
        }

        return newPhotoPath
    }

    fun setMediaPickerListener(callback: MediaPickerCallListener) {
        mediaPickerListener = callback
    }

    private fun createCaptureTarget(): Pair<String, Uri?> {
        // createTempFile adds its own random part to this prefix, so two captures in the same
        // millisecond still get distinct files.
        val imageFileName = "IMG_${System.currentTimeMillis()}"
        val storageDir = activity?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val imageFile = File.createTempFile(imageFileName, ".jpg", storageDir)
        val photoPath = imageFile.absolutePath
        val photoUri = activity?.let {
            // The authority is the package name plus ".provider". getUriForFile throws
            // IllegalArgumentException unless a matching provider exists in the manifest.
            FileProvider.getUriForFile(it, it.packageName + ".provider", imageFile)
        }
        return photoPath to photoUri
    }

    private fun onPickImageResult(result: ActivityResult) {
        // A cancelled or failed pick reaches the listener as nothing at all.
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }

        val selectedImageUri = result.data?.data ?: return
        mediaPickerListener?.onMediaPicked(selectedImageUri)
    }

    private fun launchGalleryChooser() {
        val pickIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply {
            type = "image/*"
        }
        val chooserIntent = Intent.createChooser(pickIntent, "Select Image")
        pickImageLauncher.launch(chooserIntent)
    }

    private fun onVisualMediaResult(uri: Uri?) {
        // A null URI means the user closed the picker without choosing.
        uri ?: return
        mediaPickerListener?.onMediaPicked(uri)
    }

    private fun launchVisualMediaPicker() {
        visualMediaLauncher.launch(PickVisualMediaRequest(PickVisualMedia.ImageOnly))
    }

    private fun showPermissionRationale(message: String?) {
        val activity = activity ?: return
        AlertDialog.Builder(activity).run {
            setCancelable(true)
            setTitle("Permission necessary")
            setMessage(message ?: "Permission is necessary to continue.")
            setPositiveButton("Ok") { _, _ ->
                val appSettingsIntent = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + AppConfig.applicationId)
                )
                this@AtPermissionsFragment.activity?.startActivity(appSettingsIntent)
            }
            setNegativeButton("Cancel") { dialog, _ ->
                dialog.dismiss()
            }
            show()
        }
    }

    private fun onStoragePermissionResult(permissions: Map<String, Boolean>) {
        // A single granted entry in the result map is enough to open the gallery.
        if (permissions.containsValue(true)) {
            launchGalleryChooser()
        } else {
            showPermissionRationale("Storage permission is necessary to continue.")
        }
    }

    private fun onCaptureResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }

        // Nothing is delivered if no path is held or the file cannot be decoded.
        val capturedPhotoPath = photoPath ?: return
        var capturedBitmap = loadRotatedBitmap(capturedPhotoPath) ?: return
        capturedBitmap = resizeBitmap(capturedBitmap)
        mediaPickerListener?.onBitmapCaptured(capturedBitmap)
    }

    private fun onCameraPermissionResult(permissions: Map<String, Boolean>) {
        if (permissions.containsValue(true)) {
            photoPath = launchCamera()
        } else {
            showPermissionRationale("Camera permission is necessary to continue.")
        }
    }

    // Scales the image so that its longer side is 1280 px
    fun resizeBitmap(image: Bitmap): Bitmap {
        var width: Int
        var height: Int

        // For example, a 4000x3000 image gives a ratio of 1.333, so the width is 1280 and the
        // height is 1280 / 1.333 = 960. A 3000x4000 image gives a ratio of 0.75, so the height is
        // 1280 and the width is 960. Smaller images are scaled up the same way.
        val ratio = image.width.toFloat() / image.height.toFloat()

        // A square image has a ratio of exactly 1, takes the else branch, and becomes 1280x1280.
        if (ratio > 1) {
            width = 1280
            height = (width / ratio).toInt()
        } else {
            height = 1280
            width = (height * ratio).toInt()
        }

        return Bitmap.createScaledBitmap(image, width, height, true)
    }

    // Decodes the file and rotates it upright according to its EXIF orientation
    fun loadRotatedBitmap(imagePath: String): Bitmap? {
        // decodeFile returns null for a missing or undecodable file, and null is passed on to the
        // caller.
        val imageBitmap = BitmapFactory.decodeFile(File(imagePath).absolutePath) ?: return null
        val exif = ExifInterface(imagePath)
        // A missing orientation tag defaults to ORIENTATION_NORMAL, which means no rotation.
        val orientation = exif.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )

        // Only pure rotations are handled. Mirrored or transposed orientations map to 0 and are
        // returned unchanged.
        val rotationAngle = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> 0f
        }

        // Returning early avoids allocating a second bitmap when nothing needs to turn.
        if (rotationAngle == 0f) {
            return imageBitmap
        }

        val transformationMatrix = Matrix().apply {
            postRotate(rotationAngle)
        }

        // A 90 or 270 degree turn swaps the dimensions, so 4000x3000 becomes 3000x4000. The last
        // argument asks for filtered sampling.
        return Bitmap.createBitmap(
            imageBitmap,
            0,
            0,
            imageBitmap.width,
            imageBitmap.height,
            transformationMatrix,
            true
        )
    }

    /**
     * onMediaPicked receives the content URI chosen in the gallery or photo picker.
     * onBitmapCaptured receives the rotated and resized camera image.
     */
    interface MediaPickerCallListener {
        fun onMediaPicked(uri: Uri)
        fun onBitmapCaptured(bitmap: Bitmap)
    }
}
