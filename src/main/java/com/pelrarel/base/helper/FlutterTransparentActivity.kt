/*
 * Runs a Flutter-launched flow with no UI of its own: it either asks for background location
 * permission, or gets an image from the camera or a gallery app, crops it, shrinks it and returns
 * the saved cache path to Flutter. In the image path, control goes onCreate, then the permission
 * request, then onRequestPermissionsResult, then the chooser from getPickImageChooserIntent, then
 * onActivityResult for the picker, then CropImageActivity, then onActivityResult for the crop,
 * then compressImageIfRequired on an IO coroutine, and finally a main-thread send to
 * FlutterBridgeHelper.eventSink followed by finish. Two fields are shared across these steps.
 * outputFileUri is the MediaStore row the camera writes into and is kept across recreation;
 * flutterEventFire lets the guarded eventSink calls send at most one reply per instance.
 */
package com.pelrarel.base.helper

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.OpenableColumns

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.pelrarel.base.R
import com.pelrarel.base.extension.showToast
import com.pelrarel.base.extension.launchAppSettings
import com.pelrarel.base.util.checkPermission
import com.pelrarel.base.util.isValidImageSelected
import com.pelrarel.flutterHelper.FlutterBridgeHelper
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageActivity
import com.theartofdev.edmodo.cropper.CropImageOptions

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.apache.commons.io.IOUtils

import timber.log.Timber

class FlutterTransparentActivity : AppCompatActivity() {

    /**
     * Request codes that route permission and activity results back to the matching branch;
     * CAMERA_PERMISSION_CODE covers the storage or media permissions and the camera permission
     * together.
     */
    private val CAMERA_PERMISSION_CODE = 1001
    private val IMAGE_PICKER_REQUSTE_CODE = 1002
    private val PHYSICAL_ACTIIVTY_RECOGNIZATION = 1003
    private val BACKGROUND_LOCATION_ACCESS = 1004
    private val NOTIICATION_PERMISSION_CODE = 1221
    private var uploadFile: File? = null
    private var bitmapToBeUploaded: Bitmap? = null
    /**
     * Set to true after the first guarded eventSink reply, so later cancel or result branches in
     * the same instance send nothing more; onRestoreInstanceState also sets it when a capture URI
     * was saved.
     */
    var flutterEventFire = false
    /**
     * Read from the "isCamera" extra in onCreate. It is null when the launching intent has no
     * extras and false when the extras lack the key; only an explicit false adds gallery apps to
     * the chooser.
     */
    var isCamera: Boolean? = null
    /**
     * Read from the "controller_id" extra in onCreate; within this class it is only logged.
     */
    var controllerId: Int? = null
    /**
     * MediaStore row inserted before the chooser opens, which the camera fills through
     * EXTRA_OUTPUT. It is deleted after a gallery pick or a cancelled pick, cropped directly after
     * a camera shot, and saved under "URI" across recreation.
     */
    private var outputFileUri: Uri? = null

    val TAG = FlutterTransparentActivity::class.java.simpleName

    /**
     * Queries the URI, moves to the first row and reads the DATA column; returns "" when the URI
     * or the cursor is null.
     */
    fun getRealPathFromURI(uri: Uri?): String {
        val cursor = uri?.let { contentResolver.query(it, null, null, null, null) }
        cursor?.moveToFirst()
        val idx = cursor?.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
        return idx?.let { cursor?.getString(it)!! } ?: ""
    }

    /**
     * Fixes the width to maxSize and derives the height from the aspect ratio, so 1000x500 with
     * maxSize 400 gives a ratio of 2.0 and a result of 400x200.
     */
    fun getResizedBitmap(image: Bitmap, maxSize: Int): Bitmap? {
        var width = image.width
        var height = image.height
        val bitmapRatio = width.toFloat() / height.toFloat()
        if (bitmapRatio > 0) {
            width = maxSize
            height = (width / bitmapRatio).toInt()
        } else {
            height = maxSize
            width = (height * bitmapRatio).toInt()
        }
        return Bitmap.createScaledBitmap(image, width, height, true)
    }

    /**
     * Scales so that the longer side equals maxSize. With maxSize 500, 2000x1500 (ratio 1.33)
     * becomes 500x375, 1500x2000 (ratio 0.75) becomes 375x500, and a square takes the else branch
     * and becomes 500x500. Smaller images are enlarged the same way, so 200x100 becomes 500x250.
     */
    fun Bitmap.getResizedBitmap(maxSize: Float) : Bitmap {
        var width = this.width.toFloat()
        var height = this.height.toFloat()
        val bitmapRatio = width / height
        if (bitmapRatio > 1) {
            width = maxSize
            height = width / bitmapRatio
        } else {
            height = maxSize
            width = height * bitmapRatio
        }

        val scaledBitmap = Bitmap.createScaledBitmap(this, width.roundToInt(), height.roundToInt(), true)
        // createScaledBitmap can return the receiver itself when the size is unchanged, so the
        // source is recycled only when a new bitmap was made; recycling the returned object would
        // leave the caller with an unusable bitmap.
        if(scaledBitmap != this) {
            this.recycle()
        }
        return scaledBitmap
    }

    /**
     * Reads the EXIF orientation from the file at selectedImage.path and rotates by 90, 180 or 270
     * degrees. runCatching is inline, so the return inside it exits this function directly. Any
     * exception, such as a URI with no path (the !! throws) or an unreadable file, falls through
     * to return the bitmap unchanged. The Timber lines only log the different forms of the path.
     */
    fun Bitmap.rotateImageIfRequired(context: Context, selectedImage: Uri): Bitmap {
        runCatching {
            val file = File(selectedImage.path!!)
            Timber.d("path: " + selectedImage.path)
            Timber.d("canonical path: " + file.canonicalPath)
            Timber.d("absolute path: " + file.absolutePath)
            Timber.d("real path: " + getRealPathFromURI(context, selectedImage))

            // ExifInterface is given a filesystem path here, so this only works for URIs whose
            // path names a readable file. Otherwise the constructor throws, and the original
            // bitmap is returned.
            val ei = ExifInterface(selectedImage.path ?: "")
            val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)

            // rotateImage recycles its input, so after a rotation the receiver must not be used
            // again; callers reassign the result, as compressImageIfRequired does.
            return when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> rotateImage(this, 90f)
                ExifInterface.ORIENTATION_ROTATE_180 -> rotateImage(this, 180f)
                ExifInterface.ORIENTATION_ROTATE_270 -> rotateImage(this, 270f)
                ExifInterface.ORIENTATION_NORMAL -> this
                ExifInterface.ORIENTATION_UNDEFINED -> this
                else -> this
            }
        }
        return this
    }

    /**
     * Takes a filesystem path to the cropped image and decodes it in two passes: a bounds-only
     * pass, then a subsampled pass. It then applies the EXIF rotation, scales the longer side to
     * 500, writes a PNG into cacheDir and returns that file's path. It returns null for a null
     * path. It is called on Dispatchers.IO.
     */
    private fun compressImageIfRequired(path: String?): String? {
        if (path == null) return null

        val imageUri = Uri.parse(path)
        val options = BitmapFactory.Options()
        val maxHeight = 500f
        val maxWidth = 500f
        var scale: Float
        options.inJustDecodeBounds = true
        // With inJustDecodeBounds set, the decode only fills outWidth and outHeight in options;
        // the returned bitmap is discarded by the reassignment below.
        var bitmap: Bitmap? = BitmapFactory.decodeFile(path, options)
        val actualHeight: Int = options.outHeight
        val actualWidth: Int = options.outWidth
        // Takes the smaller of the two ratios to 500 so that neither side is subsampled below 500.
        // For 4000x3000 the ratios are 8.0 and 6.0, so scale is 6.0. BitmapFactory rounds
        // inSampleSize down to a power of two, giving 4 and a 1000x750 decode. Sources under 500
        // give a scale below 1, which rounds to 0 or 1 and means no subsampling.
        scale = ((actualWidth.toFloat()) / maxWidth).coerceAtMost((actualHeight.toFloat()) / maxHeight)

        options.inJustDecodeBounds = false
        options.inSampleSize = scale.roundToInt()
        options.inPurgeable = true

        bitmap = BitmapFactory.decodeFile(path, options)
        // Falls back to a decode with default options when the sampled decode returns null.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(path)
        }
        // Uri.parse of a plain file path yields a URI whose path is that same string, so the EXIF
        // read opens the file that was just decoded.
        imageUri?.let {
            bitmap = bitmap!!.rotateImageIfRequired(this, it)
        }
        // The Float extension overload is chosen here; for the 1000x750 example it produces
        // 500x375 and recycles the rotated bitmap because a new one is created.
        var bitmapResized: Bitmap? = bitmap!!.getResizedBitmap(500f)
        Timber.d("Bitmap: $bitmapResized")

        // The output keeps the input's file name inside cacheDir, so a source already lying
        // directly in cacheDir is overwritten in place.
        return saveBitmapToLocalFile(this, bitmapResized!!, path)
    }

    /**
     * A null Intent or one whose action is ACTION_IMAGE_CAPTURE counts as a camera result and
     * yields null, since the photo then lives at outputFileUri; otherwise the gallery's data URI
     * is returned.
     */
    private fun getPickImageResultUri(data: Intent?): Uri? {
        var isCamera = true
        if (data != null) {
            isCamera = data.action == android.provider.MediaStore.ACTION_IMAGE_CAPTURE
        }
        return if (isCamera) null else data?.data
    }

    /**
     * Removes the placeholder MediaStore row when the camera did not write into it and clears the
     * field, so the camera branch in onActivityResult sees null afterwards.
     */
    private fun deleteEmptyCaptureEntry() {
        outputFileUri?.let { contentResolver.delete(it, null, null) }
        outputFileUri = null
    }

    /**
     * Inserts an empty MediaStore row before launching, so the camera writes into outputFileUri.
     * The last intent in the list becomes the chooser's main intent, and the rest are passed
     * as initial intents.
     */
    fun getPickImageChooserIntent(): Intent {
        val allIntents: MutableList<Intent> = ArrayList()
        val packageManager: PackageManager = packageManager
        val values: ContentValues = ContentValues(1)
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        outputFileUri = contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            values
        )
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The grant flags let the camera app read and write the MediaStore URI it receives as
        // EXTRA_OUTPUT.
        captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri)
        allIntents.add(captureIntent)
        // Gallery apps are added only when isCamera is exactly false; with true or null the
        // chooser offers only the capture intent.
        if (isCamera == false) {
            Timber.e("inside here")
            val galleryIntent = Intent(Intent.ACTION_GET_CONTENT)
            galleryIntent.type = "image/*"
            val listGallery: List<ResolveInfo> = packageManager.queryIntentActivities(galleryIntent, 0)
            // One explicit intent per activity that handles ACTION_GET_CONTENT for images, so each
            // gallery app appears as its own chooser entry.
            for (res in listGallery) {
                val intent = Intent(galleryIntent)
                intent.component = ComponentName(res.activityInfo.packageName, res.activityInfo.name)
                intent.setPackage(res.activityInfo.packageName)
                allIntents.add(intent)
            }
        }
        // For example, [capture, g1, g2] makes g2 the main intent and [capture, g1] the initial
        // intents. With the camera only, the capture intent becomes main and the initial array is
        // empty.
        var mainIntent = allIntents[allIntents.size - 1]
        allIntents.remove(mainIntent)
        // Create a chooser from the main intent
        val chooserIntent = Intent.createChooser(mainIntent, "Select source")
        // Add the remaining intents as initial choices
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toTypedArray())
        return chooserIntent
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.e("result code = $resultCode and data = $data")
        // A cancel that carries no data URI ends the flow. For the picker request the placeholder
        // row is deleted first, then an empty string is sent once and the activity finishes; the
        // return stops the stages below from running.
        if (resultCode == Activity.RESULT_CANCELED && (data == null || (data.data == null))) {
            if (requestCode == IMAGE_PICKER_REQUSTE_CODE) deleteEmptyCaptureEntry()
            if (!flutterEventFire) {
                FlutterBridgeHelper.eventSink?.success("")
                flutterEventFire = true
            }
            finish()
            return
        }
        // Handles the cropper's reply, read from the "CROP_IMAGE_EXTRA_RESULT" extra; -1 is the
        // value of Activity.RESULT_OK. This block does not return, but the RESULT_OK block below
        // acts only for IMAGE_PICKER_REQUSTE_CODE, so a crop result is handled once.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = data?.getParcelableExtra<CropImage.ActivityResult>("CROP_IMAGE_EXTRA_RESULT")
            if (resultCode == -1) {
                val resultUri = result!!.uri
                Timber.e("uri = $resultUri and path = ${resultUri?.path}")
                // Decoding and file writes run on the IO dispatcher. The nested Main launch keeps
                // the flutterEventFire check, the eventSink call and finish on the UI thread, and
                // the activity stays open until compression is done.
                CoroutineScope(Dispatchers.IO).launch {
                    val path= compressImageIfRequired(resultUri?.path)
                    CoroutineScope(Dispatchers.Main).launch {
                        if (!flutterEventFire) {
                            FlutterBridgeHelper.eventSink?.success(path)
                            flutterEventFire = true
                        }
                        finish()
                    }
                }
            }
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == IMAGE_PICKER_REQUSTE_CODE) {
                Timber.d("data: $data")
                if (getPickImageResultUri(data) != null) {
                    deleteEmptyCaptureEntry()
                    var uri = getPickImageResultUri(data)?.let { copyImageInAppStorage(it) }
                    if(uri != null && uri?.isValidImageSelected() == true) {
                        val cropImageOptions = CropImageOptions().apply {
                            this.validate()
                            this.validate()
                        }
                        // Starts CropImageActivity explicitly, with the source URI and the options
                        // nested in a Bundle under the cropper library's extra keys; the reply
                        // comes back under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                        val intent = Intent().apply {
                            this.setClass(this@FlutterTransparentActivity, CropImageActivity::class.java)
                            val cropImageOptions1= Bundle().apply {
                                putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri)
                                putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropImageOptions)
                            }
                            putExtra("CROP_IMAGE_EXTRA_BUNDLE", cropImageOptions1)
                        }
                        startActivityForResult(intent, CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
                    } else {
                        // Reached when the copy failed or isValidImageSelected rejects the URI;
                        // the user sees a toast and Flutter receives an empty string once.
                        showToast("Please select a valid image file")
                        if (!flutterEventFire) {
                            FlutterBridgeHelper.eventSink?.success("")
                            flutterEventFire = true
                        }
                        finish()
                    }
                } else {
                    // Camera branch: the photo was written into the placeholder row, so that
                    // MediaStore URI is cropped directly and the row is kept.
                    if (outputFileUri != null) {
                        val cropImageOptions = CropImageOptions().apply {
                            this.validate()
                            this.validate()
                        }
                        val intent = Intent().apply {
                            this.setClass(this@FlutterTransparentActivity, CropImageActivity::class.java)
                            val cropImageOptions1= Bundle().apply {
                                putParcelable("CROP_IMAGE_EXTRA_SOURCE", outputFileUri)
                                putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropImageOptions)
                            }
                            putExtra("CROP_IMAGE_EXTRA_BUNDLE", cropImageOptions1)
                        }
                        startActivityForResult(intent, CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
                    }
                }
            }
        }
        if (resultCode == Activity.RESULT_CANCELED && data == null) {
            if(!flutterEventFire) {
                FlutterBridgeHelper.eventSink?.success("")
            }
            flutterEventFire = true
            finish()
        }
    }

    private fun copyImageInAppStorage(fileUri : Uri) : Uri? {
        try {
            val inputStream = contentResolver.openInputStream(fileUri)
            val fileName = File(contentResolver.getFileName(fileUri)).name
            val file = File(cacheDir, fileName)
            // File(...).name keeps only the last path segment, and the canonical check then
            // rejects any name that resolves outside cacheDir. For example, a display name of ".."
            // makes the file's canonical path the parent of cacheDir, which fails the prefix test.
            if (!file.canonicalPath.startsWith(cacheDir.canonicalPath + File.separator)) {
                inputStream?.close()
                showToast(getString(R.string.something_went_wrong))
                return null
            }
            // use closes both the input and the output stream after the copy, including when the
            // copy throws.
            inputStream.use { input -> FileOutputStream(file).use { output -> IOUtils.copy(input, output) } }
            val newFile = File("$cacheDir/$fileName")
            val newFileUri = if(newFile.exists()) {
                Uri.fromFile(newFile)
            } else {
                showToast(getString(R.string.something_went_wrong))
                null
            }
            return newFileUri
        } catch (e : Exception) {
            showToast(getString(R.string.something_went_wrong))
            return null
        }
    }

    /**
     * Reads DISPLAY_NAME from the first row of the query and closes the cursor; returns "" when
     * the query yields no cursor.
     */
    fun ContentResolver.getFileName(fileUri: Uri): String {
        val cursor = query(fileUri, null, null, null, null)
        return if (cursor != null) {
            val columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            cursor.moveToFirst()
            val fileName: String = cursor.getString(columnIndex)
            cursor.close()
            fileName
        } else {
            ""
        }
    }

    /**
     * PNG is lossless, so the quality argument of 0 does not reduce quality. The bitmap is
     * recycled once its bytes are encoded, so callers must not use it afterwards. createNewFile
     * leaves an existing file in place, and the stream then overwrites it.
     */
    private fun saveBitmapToLocalFile(context: Context, imageBitmap: Bitmap, image: String): String {
        val imgName = File(image).name
        val f: File = File(context.cacheDir, imgName)
        f.createNewFile()

        val bos = ByteArrayOutputStream()
        imageBitmap.compress(Bitmap.CompressFormat.PNG, 0, bos)
        val bitmapData: ByteArray = bos.toByteArray()
        imageBitmap.recycle()

        val fos = FileOutputStream(f)
        fos.write(bitmapData)
        fos.flush()
        fos.close()
        return f.path
    }

    /**
     * Same DATA-column lookup as the public overload, but any exception, including the !! on a
     * null URI, yields "" through getOrDefault; it is called only for logging in
     * rotateImageIfRequired.
     */
    private fun getRealPathFromURI(context: Context, contentUri: Uri?): String? {
        return runCatching {
            val cursor: Cursor? = context.contentResolver.query(contentUri!!, null, null, null, null)
            cursor?.moveToFirst()
            val idx = cursor?.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
            idx?.let { cursor?.getString(it) } ?: ""
        }.getOrDefault("")
    }

    /**
     * Draws a rotated, filtered copy of the whole bitmap and recycles the input; only the returned
     * bitmap stays usable.
     */
    private fun rotateImage(img: Bitmap, degree: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degree)
        val rotatedImg: Bitmap = Bitmap.createBitmap(img, 0, 0, img.width, img.height, matrix, true)
        img.recycle()
        return rotatedImg
    }

    /**
     * Stores the capture URI as a string so a recreated instance still knows where the camera
     * wrote the photo.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        Timber.e("onSaveInstanceState = ${outputFileUri}")
        // Save the output file uri
        outState.putString("URI", outputFileUri?.toString())
        // call superclass to save any view hierarchy
        super.onSaveInstanceState(outState)
    }

    /**
     * Has two modes: the "is_background_access_permission" extra leads to the location permission
     * flow; otherwise the image flow begins.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.extras?.getBoolean("is_background_access_permission") == true) {
            getBackgroundLocationPermission()
        } else {
            isCamera = intent.extras?.getBoolean("isCamera")
            controllerId = intent.extras?.getInt("controller_id")
            Timber.e("camera status $isCamera $controllerId")
            // On recreation the permission dialog or the chooser is already pending and its result
            // goes to this new instance, so nothing is relaunched.
            if (savedInstanceState != null) return
            // From API 33 the media permissions replace the storage ones. If any one of the three
            // is missing, all three are requested, and the answer arrives under
            // CAMERA_PERMISSION_CODE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (!checkPermission(Manifest.permission.READ_MEDIA_IMAGES) || !checkPermission(Manifest.permission.READ_MEDIA_VIDEO)
                    || !checkPermission(Manifest.permission.CAMERA)
                ) {
                    requestPermissions(
                        arrayOf(
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.CAMERA
                        ), CAMERA_PERMISSION_CODE
                    )
                } else {
                    startActivityForResult(getPickImageChooserIntent(), IMAGE_PICKER_REQUSTE_CODE)
                }
            } else {
                if (!checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE) || !checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || !checkPermission(Manifest.permission.CAMERA)
                ) {
                    requestPermissions(
                        arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                        ), CAMERA_PERMISSION_CODE
                    );
                } else {
                    startActivityForResult(getPickImageChooserIntent(), IMAGE_PICKER_REQUSTE_CODE)
                }
            }
        }
    }

    /**
     * When a URI was saved, it is restored and flutterEventFire is set. In this instance every
     * guarded eventSink call is then skipped, while cropping and finish still run.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        val stringUri = savedInstanceState.getString("URI", "")
        if (!stringUri.isNullOrEmpty()) {
            Timber.e("onRestoreInstanceState")
            flutterEventFire = true
            outputFileUri = Uri.parse(savedInstanceState.getString("URI", ""))
        }
        super.onRestoreInstanceState(savedInstanceState)
    }


    /**
     * Routes each permission answer by its request code. Every branch shown sends a status and
     * finishes, except two cases: a full camera grant opens the chooser, and an empty camera
     * result is passed to super.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            BACKGROUND_LOCATION_ACCESS -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    FlutterBridgeHelper.sendBackgroundPermissionStatus(true)
                    finish()
                } else {
                    FlutterBridgeHelper.sendBackgroundPermissionStatus(false)
                    finish()
                }
            }
            PHYSICAL_ACTIIVTY_RECOGNIZATION -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    FlutterBridgeHelper.sendEvent(
                        "physical_activity_access_permission_status",
                        hashMapOf("status" to true)
                    )
                    finish()
                } else {
                    FlutterBridgeHelper.sendEvent(
                        "physical_activity_access_permission_status",
                        hashMapOf("status" to false)
                    )
                    finish()
                }
            }
            // All three image permissions must be granted to open the chooser. If any is denied,
            // the app settings screen opens and the activity finishes without an eventSink reply.
            // An empty grantResults array goes to super and leaves the activity open.
            CAMERA_PERMISSION_CODE -> {
                if (grantResults.isNotEmpty()) {
                    if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                        startActivityForResult(
                            getPickImageChooserIntent(),
                            IMAGE_PICKER_REQUSTE_CODE
                        )
                    } else {
                        launchAppSettings()
                        finish()
                    }
                } else {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
                }
            }
            NOTIICATION_PERMISSION_CODE -> {
                Timber.d("requestNotificationPermission - onRequestPermissionsResult - ${grantResults[0]}")
                if(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The notification outcome is sent as a plain string on eventSink, without the
                    // flutterEventFire guard.
                    FlutterBridgeHelper.eventSink?.success("permission_granted")
                    finish()
                } else {
                    FlutterBridgeHelper.eventSink?.success("permission_denied")
                    finish()
                }
            }
        }
    }

    /**
     * Below API 29 there is no separate background location permission, so the status is reported
     * as true straight away. From API 29 it is requested only when missing, and the answer arrives
     * under BACKGROUND_LOCATION_ACCESS.
     */
    private fun getBackgroundLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Timber.d("$TAG - getBackgroundLocationPermission - Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q")
            if (!checkPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                Timber.d("$TAG - getBackgroundLocationPermission - Manifest.permission.ACCESS_BACKGROUND_LOCATION - no self permission")

                requestPermissions(
                    arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                    BACKGROUND_LOCATION_ACCESS
                )
            } else {
                Timber.d("$TAG - getBackgroundLocationPermission - Manifest.permission.ACCESS_BACKGROUND_LOCATION - yes self permission")
                FlutterBridgeHelper.sendBackgroundPermissionStatus(true)
                finish()
            }
        } else {
            Timber.d("$TAG - getBackgroundLocationPermission - Build.VERSION.SDK_INT < Build.VERSION_CODES.Q")
            FlutterBridgeHelper.sendBackgroundPermissionStatus(true)
            finish()
        }
    }

    /**
     * Has three outcomes. Already granted sends "permission_granted". When
     * shouldShowRequestPermissionRationale is true, "permission_permanently_denied" is sent
     * without asking again. Otherwise the system dialog is shown, and its answer is handled under
     * NOTIICATION_PERMISSION_CODE.
     */
    private fun requestNotificationPermission() {
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            Timber.d("requestNotificationPermission - granted")
            FlutterBridgeHelper.eventSink?.success("permission_granted")
            finish()
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
            Timber.d("requestNotificationPermission - shouldShowRequestPermissionRationale")
            FlutterBridgeHelper.eventSink?.success("permission_permanently_denied")
            finish()
        } else {
            requestPermissions(
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                NOTIICATION_PERMISSION_CODE);
        }
    }

}
