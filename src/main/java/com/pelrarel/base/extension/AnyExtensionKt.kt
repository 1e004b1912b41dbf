/*
 * Gathers independent top-level helpers: lenient parsing of strings and doubles, dp and pixel
 * conversion, view styling (a drawn shadow, caps and emoji input filters, rotation), Picasso image
 * loading, and saving a PDF stream and offering it to a viewer. No state is shared between them.
 * Only a few call each other: getDistanceFromDouble rounds through toIntSafely, and getEmojiFilter
 * wraps filterEmojiCharacters. The JvmName annotation makes Java callers reach all of them as
 * static methods of AnyExtensionKt.
 */
@file:JvmName("AnyExtensionKt")

package com.pelrarel.base.extension

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Build
import android.text.InputFilter
import android.text.Spanned
import android.text.InputFilter.AllCaps
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.AutoCompleteTextView
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.google.android.material.textfield.TextInputEditText
import com.pelrarel.base.R
import com.pelrarel.base.helper.CircleTransform
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import timber.log.Timber

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

import kotlin.math.roundToInt

/**
 * Null or empty gives 0, and text that fails both parses also gives 0. For example, "38.462" gives
 * 38, "38.5" gives 39 and "abc" gives 0.
 */
fun String?.parseAmountSafely(): Int {
    if (this.isNullOrEmpty()) return 0

    return try {

        this.toDouble().roundToInt() // handles "38.462"
    } catch (e: NumberFormatException) {
        try {
            this.toInt() // fallback if it's a plain integer

        } catch (e: NumberFormatException) {
            0 // final fallback
        }
    }
}

/**
 * Only "true" in any letter case gives true. Null, empty, "false" and every other text give false.
 */
fun String?.parseBooleanSafely(): Boolean = try{
    if (this != null && this.isNotEmpty()) {

        when {
            this.equals("true", ignoreCase = true) -> true
            this.equals("false", ignoreCase = true) -> false
            else-> false
        }

    } else {
        false
    }
}catch (e:NumberFormatException){
    false
}

/**
 * Runs the block only when the receiver is exactly true, so both null and false skip it, as in
 * "flag isTrue { ... }".
 */
infix fun Boolean?.isTrue(f: () -> Unit) {
    if (this == true) f()
}


/**
 * The metre value is rounded first, and kilometres are then cut down by integer division. For
 * example, 1500.6 rounds to 1501 and gives "1\n km", 999.4 gives "999\n m", and 1999 gives "1\n
 * km".
 */
fun Double.getDistanceFromDouble(addLineBreaker: Boolean = true): String {
    val distance = this.toIntSafely()
    return if (distance > 999) ((distance / 1000).toString() + (if (addLineBreaker) "\n km" else " km")) else ((distance).toString() + if (addLineBreaker) "\n m" else " m")
}

/**
 * Accepts an Int, a Float or a digits-only String, and treats the value as dp. The pixel result is
 * truncated, not rounded, so 10 at density 2.625 gives 26. Strings such as "1.5" or "-5", and any
 * other type, throw IllegalArgumentException.
 */
fun Any.toDP(context: Context): Int {

    return when (this) {
        is Int -> TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this.toFloat(),
            context.resources.displayMetrics
        ).toInt()

        is Float -> TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this,
            context.resources.displayMetrics
        ).toInt()

        is String -> {
            if (TextUtils.isDigitsOnly(this)) {
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    this.toFloat(),
                    context.resources.displayMetrics
                ).toInt()
            } else {
                throw IllegalArgumentException()
            }
        }

        else -> throw IllegalArgumentException()
    }
}


/**
 * cornerRadius, elevation and shadowColor are resource ids, not raw values. The view needs a
 * ColorDrawable background or a backgroundColorResource. The new background is a LayerDrawable, so
 * calling this a second time on the same view throws, even when a resource is passed.
 */
fun View.setShadow(
        shadowColor: Int,
        cornerRadius: Int,
        elevation: Int,
        shadowGravity: Int = Gravity.BOTTOM,
        backgroundColorResource: Int = 0
) {
    val context = this.context
    val resources = this.context.resources
    val cornerRadiusInPixel: Float
    val elevationInPixel: Int
    val finalBackgroundColor: Int
    val finalShadowColor: Int
    val finalCornerRadius = FloatArray(8)
    val dx: Int
    val dy: Int

    if (backgroundColorResource == 0 && this.background == null) {
        //Background is neither defined by developer through setBackground nor using the parameter
        throw RuntimeException("Pass backgroundColorResource or use setBackground")
    } else if (this.background != null && this.background !is ColorDrawable) {
        //Background is defined by setBackground, but setBackground doesn't have ColorDrawable
        throw RuntimeException(this.background.javaClass.name+" is not supported, set background as ColorDrawable or pass background as a resource")
    }

    cornerRadiusInPixel = resources.getDimension(cornerRadius)
    elevationInPixel = resources.getDimension(elevation).toInt()
    finalShadowColor = ContextCompat.getColor(context, shadowColor)
    // A passed color resource takes precedence over the current background color
    finalBackgroundColor = if (backgroundColorResource != 0) {
        ContextCompat.getColor(context, backgroundColorResource)
    } else {
        (this.background as ColorDrawable).color
    }

    // A RoundRectShape takes eight radii, an x and a y for each corner, so all eight get the same
    // value to round every corner equally.
    for (finalCornerRadiusIndex in 0..7) {
        finalCornerRadius[finalCornerRadiusIndex] = cornerRadiusInPixel
    }

    // Only LEFT and RIGHT shift the shadow sideways. With 12px elevation, LEFT gives -4, RIGHT
    // gives 4, and any other gravity gives 0.
    dx = when (shadowGravity) {
        Gravity.LEFT -> {
            -elevationInPixel / 3
        }
        Gravity.RIGHT -> {
            elevationInPixel / 3
        }
        Gravity.CENTER -> {
            0
        }

        else -> {
            0
        }
    }

    // With 12px elevation, BOTTOM gives 4, TOP gives -4 and CENTER gives 0. Any other gravity,
    // LEFT or RIGHT included, falls to the else branch and gives 6.
    dy = when (shadowGravity) {
        Gravity.BOTTOM -> {
            elevationInPixel / 3
        }
        Gravity.TOP -> {
            -elevationInPixel / 3
        }
        Gravity.CENTER -> {
            0
        }

        else -> {
            elevationInPixel / 2
        }
    }

    val shapeDrawable = ShapeDrawable()
    shapeDrawable.paint.color = finalBackgroundColor
    // The blur radius comes from the corner radius, not the elevation, so a view with no rounded
    // corners gets a shadow with no blur.
    shapeDrawable.paint.setShadowLayer((cornerRadiusInPixel / 3), dx.toFloat(), dy.toFloat(), finalShadowColor)
    shapeDrawable.shape = RoundRectShape(finalCornerRadius, null, null)

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {

        // Draw the shadow layer in software below API 28
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, shapeDrawable.paint)
    }

    val drawables = arrayOfNulls<Drawable>(1)
    drawables[0] = shapeDrawable
    val layerDrawable = LayerDrawable(drawables)
    // The shape is inset by the elevation on the left and right and by twice the elevation on the
    // top and bottom, which leaves room inside the view's bounds for the shadow to draw.
    layerDrawable.setLayerInset(
            0,
            elevationInPixel,
            elevationInPixel * 2,
            elevationInPixel,
            elevationInPixel * 2
    )

    this.background = layerDrawable
}

/**
 * Appends AllCaps to a copy of the existing filters so earlier filters keep working. Each call
 * adds another AllCaps entry.
 */
fun TextInputEditText.setAllCapsFilter() {
    val currentFilters = this.filters
    val newFilters: Array<InputFilter?> = arrayOfNulls(currentFilters.size + 1)
    System.arraycopy(currentFilters, 0, newFilters, 0, currentFilters.size)
    newFilters[currentFilters.size] = AllCaps()
    this.filters = newFilters
}

/**
 * Disabling also greys the text, so the enabled state and the colour stay in step.
 */
fun AppCompatTextView.makeClickable(makeClickable: Boolean) {
    this.isEnabled = makeClickable
    this.setTextColor(ContextCompat.getColor(this.context, if (makeClickable) R.color.colorPrimary else R.color.colorgrey94))
}

/**
 * Uses the system display metrics rather than a Context, and returns an untruncated float.
 */
fun Int.getDp(): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(),
        Resources.getSystem().displayMetrics)
}

/**
 * Truncates, so 3 at density 2.625 gives 7 rather than 8.
 */
fun Int.getPx() : Int {
    val multiplier = Resources.getSystem().displayMetrics.density;
    return (this * multiplier).toInt();
}

/**
 * getPackageInfo throws NameNotFoundException for a missing package, and this turns that exception
 * into false.
 */
fun PackageManager.isPackageInstalled(packageName: String) = try {
    getPackageInfo(packageName, 0)
    true
} catch (e: PackageManager.NameNotFoundException) {
    false
}

// Rejects input containing emoji-like characters
fun getEmojiFilter() = arrayOf(InputFilter { charSequence, start, end, dest, dstart, dend ->
    filterEmojiCharacters(charSequence, start, end, dest, dstart, dend)
})

/**
 * Returning "" drops the whole inserted chunk, and returning null accepts it unchanged, as the
 * InputFilter contract defines. A pasted word with a single surrogate or symbol character anywhere
 * in it is rejected entirely.
 */
fun filterEmojiCharacters(charSequence: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
    for (index in start until end) {
        val type: Int = Character.getType(charSequence[index])
        if (type == Character.NON_SPACING_MARK.toInt() || type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()) {
            return ""
        }
    }
    return null
}

/**
 * Inside the body, the call without arguments resolves to the standard isNotEmpty, not to this
 * overload.
 */
fun String.isNotEmpty(block: (String) -> Unit) {
   if (this.isNotEmpty()) block(this)
}
/**
 * Blank text such as "   " also skips the block. After the check, the receiver is smart-cast to a
 * non-null String.
 */
fun String?.isNotNullAndEmpty(block: (String) -> Unit) {
   if (!this.isNullOrBlank()) block(this)
}

/**
 * Returns the transaction unchanged for null, so call chains keep working.
 */
fun FragmentTransaction.hideSafely(fragment: Fragment?): FragmentTransaction {
    if (fragment == null) return this

    return hide(fragment)
}

/**
 * roundToInt throws IllegalArgumentException for NaN. In that case toInt is tried, which turns NaN
 * into 0.
 */
fun Double?.toIntSafely(): Int {
    if (this == null) return 0  // handle null safety

    return try {
        this.roundToInt()  // handles "38.462"
    } catch (e: IllegalArgumentException) {
        try {
            this.toInt()
        } catch (e: NumberFormatException) {
            0 // final fallback
        }
    }
}
/**
 * Reads the DATE, START_TIME, END_DATE and END_TIME keys in the "yyyy-MM-dd HH:mm" pattern. A
 * missing key becomes the text "null", which makes parse throw. An end equal to the start counts
 * as valid, and an end one minute earlier does not.
 */
fun HashMap<String, String>.isSelectedTimeValid(): Boolean {
    val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
    val current_date = Calendar.getInstance()
    current_date.timeInMillis = dateFormat.parse(dateFormat.format(Date())).time
    val start_date = Calendar.getInstance()
    val end_date = Calendar.getInstance()
    val startDateStr =
        this["DATE"] + " " + this["START_TIME"]
    val endDateStr =
        this["END_DATE"] + " " + this["END_TIME"]
    start_date.timeInMillis= dateFormat.parse(startDateStr).time
    end_date.timeInMillis = dateFormat.parse(endDateStr).time
    return if (end_date.timeInMillis < start_date.timeInMillis) false else true
}

fun Any?.extract(fieldName: String): Any {
    val target = this ?: throw NullPointerException(
            "Cannot getValue field $fieldName from a null object"
    )
    // getField finds only public fields, inherited ones included. Any other name throws
    // NoSuchFieldException.
    val field = target::class.java.getField(fieldName)
    // A field whose value is null throws here, because the result is declared as non-null Any.
    val result: Any = field.get(target)
    return result
}

/**
 * A null or empty url leaves the view untouched, so any earlier image stays. A null placeholder
 * falls back to ic_placeholder, and showPlaceHolder false shows none at all.
 */
fun ImageView.loadImage(url: String?, placeholder : Int? = R.drawable.ic_placeholder, showPlaceHolder:Boolean = true) {
    if (!url.isNullOrEmpty()) {
        if (placeholder != null) {
            Picasso.get().load(url).also {
                if(showPlaceHolder) it.placeholder(placeholder)
            }.into(this,null)
        } else {
            Picasso.get().load(url).also {
                if(showPlaceHolder) it.placeholder(R.drawable.ic_placeholder)
            }.into(this,null)
        }
    }
}

/**
 * The callbacks fire only when a load is actually started. With a null or empty url, neither of
 * them is invoked.
 */
fun ImageView.loadCircularImage(url: String?, placeholder : Int? = R.drawable.ic_placeholder, onImageLoaded: (() -> Unit)? = null,onImageFailure: (() -> Unit)? = null) {
  val callback = object : Callback {
    override fun onSuccess() {
      onImageLoaded?.invoke()
    }

    override fun onError(e: Exception?) {
      onImageFailure?.invoke()
    }
  }
    if (!url.isNullOrEmpty()) {
        if (placeholder != null) {
            Picasso.get().load(url).placeholder(placeholder).transform(CircleTransform()).into(this,callback)
        } else {
            Picasso.get().load(url).placeholder(R.drawable.ic_placeholder).transform(CircleTransform()).into(this,callback)
        }
    }
}

/**
 * A null resource id leaves the view untouched.
 */
fun ImageView.loadImage(resource: Int?, placeholder : Int? = R.drawable.ic_placeholder) {
    if (resource != null) {
        if (placeholder != null) {
            Picasso.get().load(resource).placeholder(placeholder).into(this,null)
        } else {
            Picasso.get().load(resource).placeholder(R.drawable.ic_placeholder).into(this,null)
        }
    }
}
fun AppCompatEditText.setAllCapsFilter() {
    val currentFilters = this.filters
    val newFilters: Array<InputFilter?> = arrayOfNulls(currentFilters.size + 1)
    System.arraycopy(currentFilters, 0, newFilters, 0, currentFilters.size)
    newFilters[currentFilters.size] = AllCaps()
    this.filters = newFilters
}

fun AutoCompleteTextView.setAllCapsFilter() {
    val currentFilters = this.filters
    val newFilters: Array<InputFilter?> = arrayOfNulls(currentFilters.size + 1)
    System.arraycopy(currentFilters, 0, newFilters, 0, currentFilters.size)
    newFilters[currentFilters.size] = AllCaps()
    this.filters = newFilters
}

fun View.rotate(from : Float, to : Float, animDuration : Int = 130) {
    // Both pivots are at half the view's own size, so the view turns about its centre.
    val rotateAnim : Animation = RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
    with (rotateAnim) {
        duration = animDuration.toLong()
        interpolator = LinearInterpolator()
        // Keeps the view at the final angle after the animation ends, instead of snapping back to
        // the start.
        fillAfter = true
    }
    startAnimation(rotateAnim)
}

/**
 * Copies the stream into a new timestamped .pdf file under getRootDirPath, then opens a chooser
 * for viewing it. Any failure other than a missing viewer is only logged and never reaches the
 * caller. The receiver stream is always closed, even on failure.
 */
fun InputStream.savePdfFile(context: Context) {
  try {
    try {
      val fileName = "autodock_${System.currentTimeMillis()}.pdf"
      val dir = context.getRootDirPath()
      val file = File(dir, fileName)
      val fos = FileOutputStream(file)
      val buffer = ByteArray(4096)
      var bytesRead: Int
      // use closes the output file even when a read or write throws.
      fos.use {
        while (read(buffer).also { bytesRead = it } != -1) {
          fos.write(buffer, 0, bytesRead)
        }
        fos.flush()
      }

      //  Explicitly ask user to open or share the file
      val intent = Intent(Intent.ACTION_VIEW).apply {
        // getUriForFile needs this authority to match a FileProvider that is declared with a path
        // covering the file's directory, and it throws otherwise.
        setDataAndType(
          FileProvider.getUriForFile(
            context,
            "com.example.autodock.provider",
            file
          ), "application/pdf"
        )
        // Lets the app that handles the intent read the content URI, since it has no access to
        // this app's files.
        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
      }
      val chooser = Intent.createChooser(intent, "Open File")
      try {
        context.startActivity(chooser)
      } catch (e: ActivityNotFoundException) {
        context.showToast("Please install a pdf reader")
      }
    } catch (e: Exception) {
      Timber.e("saveFile $e")
    }
  } finally {
    // The input stream is closed here, in finally, because the inner catch swallows every
    // exception.
    close()
  }
}
