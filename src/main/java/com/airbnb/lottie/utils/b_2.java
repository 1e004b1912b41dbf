/*
 * Static drawing helpers that trim a path by start, end and offset fractions, estimate a matrix's
 * scale, read the system display density, save a canvas layer and close streams quietly. Trimming
 * and scale estimation borrow the calling thread's scratch objects from the four a_2 fields
 * instead of allocating, so each call overwrites that thread's earlier scratch contents.
 */
package com.airbnb.lottie.utils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import com.airbnb.lottie.L;

import java.io.Closeable;

public abstract class b_2 {
    public static final a_2 a = new a_2(0);
    public static final a_2 b = new a_2(1);
    public static final a_2 c = new a_2(2);
    public static final a_2 d = new a_2(3);
    /**
     * About 0.7071, so the point (e, e) lies one unit from the origin.
     */
    public static final float e = (float) (Math.sqrt(2.0d) / 2.0d);

    public static void a(Path path, float f10, float f11, float f12) {
        PathMeasure pathMeasure = (PathMeasure) a.get();
        Path path2 = (Path) b.get();
        Path path3 = (Path) c.get();
        pathMeasure.setPath(path, false);
        float length = pathMeasure.getLength();
        // The path is left as it is when start is 1 and end is 0, when the path is under one unit
        // long, or when the span is within 0.01 of the whole length.
        if (f10 != 1.0f || f11 != 0.0f) {
            if (!(length < 1.0f) && !(Math.abs((f11 - f10) - 1.0f) < 0.01d)) {
                float f13 = length * f10;
                float f14 = length * f11;
                float min = Math.min(f13, f14);
                float max = Math.max(f13, f14);
                float f15 = f12 * length;
                float f16 = min + f15;
                float f17 = max + f15;
                // With length 100, start 0.2, end 0.5 and offset 0.9, the range 110 to 140 wraps
                // to 10 to 40. Both ends must overflow for this wrap to happen.
                if (f16 >= length && f17 >= length) {
                    f16 = MiscUtils.floorMod(f16, length);
                    f17 = MiscUtils.floorMod(f17, length);
                }
                if (f16 < 0.0f) {
                    f16 = MiscUtils.floorMod(f16, length);
                }
                if (f17 < 0.0f) {
                    f17 = MiscUtils.floorMod(f17, length);
                }
                if (f16 == f17) {
                    path.reset();
                    L.endSection("applyTrimPathIfNeeded");
                    return;
                }
                // With length 100, start 0.2, end 0.6 and offset -0.5, the range wraps to 70 to
                // 10, so the start becomes -30. getSegment clamps that to 0 to 10, and the branch
                // below appends 70 to 100.
                if (f16 >= f17) {
                    f16 -= length;
                }
                path2.reset();
                pathMeasure.getSegment(f16, f17, path2, true);
                // getSegment clamps off the part past the length, so the piece from 0 to end mod
                // length is appended separately.
                if (f17 > length) {
                    path3.reset();
                    pathMeasure.getSegment(0.0f, f17 % length, path3, true);
                    path2.addPath(path3);
                } else if (f16 < 0.0f) {
                    path3.reset();
                    pathMeasure.getSegment(f16 + length, length, path3, true);
                    path2.addPath(path3);
                }
                path.set(path2);
                L.endSection("applyTrimPathIfNeeded");
                return;
            }
        }
        L.endSection("applyTrimPathIfNeeded");
    }

    public static void b(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException e2) {
                throw e2;
            } catch (Exception unused) {
            }
        }
    }

    public static float c() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static void e(Canvas canvas, RectF rectF, Paint paint) {
        canvas.saveLayer(rectF, paint);
        L.endSection("Utils#saveLayer");
    }

    /**
     * Translation cancels because the mapped origin is subtracted. For example, a uniform scale by
     * 3 maps (e, e) to about (2.12, 2.12), a distance of 3.
     */
    public static float d(Matrix matrix) {
        float[] fArr = (float[]) d.get();
        fArr[0] = 0.0f;
        fArr[1] = 0.0f;
        float f10 = e;
        fArr[3] = f10;
        fArr[2] = f10;
        matrix.mapPoints(fArr);
        return (float) Math.hypot(fArr[2] - fArr[0], fArr[3] - fArr[1]);
    }
}
