/*
 * Supplies the concrete binding for activity_fastag_scanner, a layout with no variables or
 * expressions, so the binding only locates views. The static sViewsWithIds table maps view ids to
 * slots of the bindings array that mapBindings fills by walking the view tree, and the private
 * constructor casts each slot to its field. mDirtyFlags is the only state. The constructor and
 * invalidateAll set it, executeBindings clears it and hasPendingBindings reads it, always under
 * the instance lock.
 */
package com.welvavik.parkwheels.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.welvavik.parkwheels.R;
import com.welvavik.parkwheels.camera.CameraSourcePreview;

public class ActivityFastagScannerBindingImpl extends ActivityFastagScannerBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        // Slots 0, 1 and 2 are missing from this table because mapBindings finds the root,
        // cameraView and cameraPreview through their binding tags instead of their ids.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.guidelineCenter, 3);
        sparseIntArray.put(R.id.overLayNoCamAccess, 4);
        sparseIntArray.put(R.id.tvCamAccessHeading, 5);
        sparseIntArray.put(R.id.tvCamAccessSubHeading, 6);
        sparseIntArray.put(R.id.btnAllowAccess, 7);
        sparseIntArray.put(R.id.grpCameraPermission, 8);
        sparseIntArray.put(R.id.layoutManualScan, 9);
        sparseIntArray.put(R.id.imgManualScan, 10);
        sparseIntArray.put(R.id.tvBottomDesc, 11);
        sparseIntArray.put(R.id.btnManual, 12);
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // With nothing to evaluate, executing bindings only marks the binding clean.
            this.mDirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // This call runs outside the lock and asks the framework to schedule executeBindings.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, Object obj) {
        // Reports success for any variable id even though nothing is stored.
        return true;
    }

    public ActivityFastagScannerBindingImpl(DataBindingComponent bindingComponent, @NonNull View view) {
        // 13 is the slot count: the root at 0 and twelve views at 1 to 12.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 13, null, sViewsWithIds));
    }

    private ActivityFastagScannerBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (MaterialButton) bindings[7], (MaterialButton) bindings[12], (CameraSourcePreview) bindings[2], (FrameLayout) bindings[1], (Group) bindings[8], (Guideline) bindings[3], (AppCompatImageView) bindings[10], (ConstraintLayout) bindings[9], (View) bindings[4], (AppCompatTextView) bindings[11], (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[6]);
        // -1 sets every dirty bit; invalidateAll below then sets the flags to 1 and requests a
        // rebind.
        this.mDirtyFlags = -1L;
        // These binding tags are cleared once mapBindings has used them.
        this.cameraPreview.setTag((Object) null);
        this.cameraView.setTag((Object) null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag((Object) null);
        // Stores this binding on the root view, so later lookups on that view return this
        // instance.
        setRootTag(view);
        invalidateAll();
    }
}
