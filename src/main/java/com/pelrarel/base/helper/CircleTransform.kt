/*
 * Picasso transformation that crops an image to a centred square and paints it into a new bitmap
 * as an anti-aliased circle.
 */
package com.pelrarel.base.helper

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.squareup.picasso.Transformation

class CircleTransform : Transformation {

    override fun key(): String {
        // Picasso uses this key to tell cached circle output apart from untransformed images.
        return "circle"
    }

    override fun transform(source: Bitmap): Bitmap {
        val size = Math.min(source.width, source.height)

        // Centres the crop. For example, 300x200 gives size 200, x = 50 and y = 0.
        val x = (source.width - size) / 2
        val y = (source.height - size) / 2

        val squaredBitmap = Bitmap.createBitmap(source, x, y, size, size)
        // createBitmap can return the source itself when no crop is needed, and recycling it then
        // would destroy the bitmap that is still in use.
        if (squaredBitmap != source) {
            source.recycle()
        }

        // Falls back to ARGB_8888 when the config is null.
        val bitmap = Bitmap.createBitmap(size, size, squaredBitmap.config ?: Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)
        val paint = Paint()
        val shader = BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.shader = shader
        paint.isAntiAlias = true

        // The radius is half the square, so the circle touches all four edges.
        val r = size / 2f
        canvas.drawCircle(r, r, r, paint)

        squaredBitmap.recycle()
        return bitmap
    }
}
