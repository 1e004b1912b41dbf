/*
 * Applies each frame of a ValueAnimator according to kind. Kinds 0 to 3 pass the animator to four
 * CameraReticleAnimator update handlers, with target as the CameraReticleAnimator and surface as
 * the GraphicOverlay. Any other kind reads the animated Float and sets it as the elevation of
 * surface, a MaterialShapeDrawable, and of the status bar foreground of target, an AppBarLayout.
 */
package com.welvavik.parkwheels.camera;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.shape.MaterialShapeDrawable;


public final class CameraAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object surface;
    public final Object target;

    /**
     * Mind the argument order: obj becomes target and obj2 becomes surface, which is the reverse
     * of the field declarations.
     */
    public CameraAnimatorUpdateListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.surface = obj2;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Object surface = this.surface;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                CameraReticleAnimator.onReticleFirstUpdate((CameraReticleAnimator) target, (GraphicOverlay) surface, valueAnimator);
                return;
            case 1:
                CameraReticleAnimator.onReticleSecondUpdate((CameraReticleAnimator) target, (GraphicOverlay) surface, valueAnimator);
                return;
            case 2:
                CameraReticleAnimator.onScanningFirstUpdate((CameraReticleAnimator) target, (GraphicOverlay) surface, valueAnimator);
                return;
            case 3:
                CameraReticleAnimator.onScanningSecondUpdate((CameraReticleAnimator) target, (GraphicOverlay) surface, valueAnimator);
                return;
            default:
                // The animator must produce Float values, as ValueAnimator.ofFloat does, or this
                // cast throws ClassCastException.
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                ((MaterialShapeDrawable) surface).setElevation(floatValue);
                AppBarLayout appBarLayout = (AppBarLayout) target;
                Drawable background = appBarLayout.getStatusBarForeground();
                // The status bar foreground may be null or some other drawable, and instanceof
                // rejects both, so only a MaterialShapeDrawable foreground follows the elevation.
                if (background instanceof MaterialShapeDrawable) {
                    ((MaterialShapeDrawable) background).setElevation(floatValue);
                }
                return;
        }
    }
}
