/*
 * Exposes the views of the activity_fastag_scanner layout as public final fields, so callers reach
 * them without findViewById. Each static inflate and bind factory ends in a ViewDataBinding call
 * with R.layout.activity_fastag_scanner, which creates the concrete binding for that layout. The
 * deprecated overloads pass their trailing Object as the binding component, and the rest pass
 * null. The constructor only stores the views it receives.
 */
package com.welvavik.parkwheels.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.welvavik.parkwheels.R;
import com.welvavik.parkwheels.camera.CameraSourcePreview;

public abstract class ActivityFastagScannerBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton btnAllowAccess;

    @NonNull
    public final MaterialButton btnManual;

    @NonNull
    public final CameraSourcePreview cameraPreview;

    @NonNull
    public final FrameLayout cameraView;

    /**
     * A ConstraintLayout Group sets the visibility of all its referenced views as one unit, so
     * changing this field's visibility affects every one of them.
     */
    @NonNull
    public final Group grpCameraPermission;

    /**
     * A Guideline draws nothing at runtime and only acts as an anchor for constraining other
     * views.
     */
    @NonNull
    public final Guideline guidelineCenter;

    @NonNull
    public final AppCompatImageView imgManualScan;

    @NonNull
    public final ConstraintLayout layoutManualScan;

    @NonNull
    public final View overLayNoCamAccess;

    @NonNull
    public final AppCompatTextView tvBottomDesc;

    @NonNull
    public final AppCompatTextView tvCamAccessHeading;

    @NonNull
    public final AppCompatTextView tvCamAccessSubHeading;

    /**
     * Inflates with no parent and attachToRoot false, so the caller must still place getRoot()
     * into a container or set it as content.
     */
    @NonNull
    public static ActivityFastagScannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static ActivityFastagScannerBinding inflate(@NonNull LayoutInflater inflater, Object obj) {
        return (ActivityFastagScannerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_fastag_scanner, null, false, obj);
    }

    /**
     * Binds to a view that is already inflated, which should be the root of an
     * activity_fastag_scanner layout.
     */
    public static ActivityFastagScannerBinding bind(@NonNull View view) {
        return bind(view, null);
    }

    @Deprecated
    public static ActivityFastagScannerBinding bind(@NonNull View view, Object obj) {
        return (ActivityFastagScannerBinding) ViewDataBinding.bind(obj, view, R.layout.activity_fastag_scanner);
    }

    /**
     * With attachToRoot true the new view is added to root; with false, root only supplies layout
     * parameters.
     */
    @NonNull
    public static ActivityFastagScannerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    @NonNull
    public static ActivityFastagScannerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object obj) {
        return (ActivityFastagScannerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_fastag_scanner, root, attachToRoot, obj);
    }

    /**
     * Views arrive in alphabetical order of field name rather than layout order, and the
     * implementation passes its array slots to match, so slot 7 comes first for btnAllowAccess.
     */
    public ActivityFastagScannerBinding(Object obj, View root, int localFieldCount, MaterialButton btnAllowAccess, MaterialButton btnManual, CameraSourcePreview cameraPreview, FrameLayout cameraView, Group grpCameraPermission, Guideline guidelineCenter, AppCompatImageView imgManualScan, ConstraintLayout layoutManualScan, View overLayNoCamAccess, AppCompatTextView tvBottomDesc, AppCompatTextView tvCamAccessHeading, AppCompatTextView tvCamAccessSubHeading) {
        super(obj, root, localFieldCount);
        this.btnAllowAccess = btnAllowAccess;
        this.btnManual = btnManual;
        this.cameraPreview = cameraPreview;
        this.cameraView = cameraView;
        this.grpCameraPermission = grpCameraPermission;
        this.guidelineCenter = guidelineCenter;
        this.imgManualScan = imgManualScan;
        this.layoutManualScan = layoutManualScan;
        this.overLayNoCamAccess = overLayNoCamAccess;
        this.tvBottomDesc = tvBottomDesc;
        this.tvCamAccessHeading = tvCamAccessHeading;
        this.tvCamAccessSubHeading = tvCamAccessSubHeading;
    }
}
