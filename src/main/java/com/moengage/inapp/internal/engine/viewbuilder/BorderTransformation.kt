/*
 * Glide bitmap transformation that clips an image to a rounded rectangle and strokes a coloured
 * border on its edge, with radius and width in dp scaled by density. transform() draws a white
 * rounded mask, paints the source through it, then strokes the border, and updateDiskCacheKey()
 * hashes the same inputs.
 */
package com.moengage.inapp.internal.engine.viewbuilder

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.moengage.inapp.internal.engine.getColors
import com.moengage.inapp.internal.model.Border
import java.security.MessageDigest

@Suppress("DEPRECATION", "KDocUnresolvedReference")
internal class BorderTransformation(private val border: Border?, private val density: Float) :
    BitmapTransformation() {
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(
            ("BorderTransformation:${border?.radius}:${border?.width}:" +
                "${border?.color?.getColors()}:$density").toByteArray()
        )
    }
    override fun transform(pool: BitmapPool, bitmap: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val radiusVal: Double = border?.radius ?: 0.0
        // Converts dp to pixels, e.g. radius 8 at density 2.75 gives 22 px; a null border gives 0,
        // which leaves square corners.
        val radius = radiusVal * density

        val bw: Double = border?.width ?: 0.0
        val width = bw * density

        val paint = Paint().apply {
            isAntiAlias = true
            color = Color.WHITE
            style = Paint.Style.FILL
        }

        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(rect)

        canvas.drawARGB(0, 0, 0, 0)
        canvas.drawRoundRect(rectF, radius.toFloat(), radius.toFloat(), paint)
        // SRC_IN keeps the bitmap's pixels only where the white mask was drawn, so the corners
        // outside the rounded shape stay transparent.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)
        paint.color = border?.color?.getColors() ?: Color.TRANSPARENT
        paint.style = Paint.Style.STROKE
        // The stroke is centred on the edge of rectF, so only half its width lands inside the
        // bitmap: 2 dp at density 3 is 6 px, of which 3 px show.
        paint.strokeWidth = width.toFloat()
        canvas.drawRoundRect(rectF, radius.toFloat(), radius.toFloat(), paint)
        return output
    }
}
