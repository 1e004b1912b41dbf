/*
 * Concrete binding for the manual FASTag fragment layout. Its constructor walks the view tree once
 * into an array of fifteen slots and casts each slot into the matching field. It then marks itself
 * dirty and requests a rebind. The layout declares no variables, so executeBindings only clears
 * mDirtyFlags, and the lock on this keeps that flag consistent across threads.
 */
package com.welvavik.parkwheels.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.welvavik.parkwheels.R;

public class FragmentFastagManualBindingImpl extends FragmentFastagManualBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers follow the order listed here; for example, the id tag_no_et1 goes to slot
        // 7, which the constructor passes as tagNoEt1, and errorText sits in slot 12 yet is the
        // fourth parameter.
        sViewsWithIds.put(R.id.closeIv, 1);
        sViewsWithIds.put(R.id.fastTagDemoImage, 2);
        sViewsWithIds.put(R.id.titleText, 3);
        sViewsWithIds.put(R.id.descText, 4);
        sViewsWithIds.put(R.id.tagIdLayout, 5);
        sViewsWithIds.put(R.id.tagIdTIL1, 6);
        sViewsWithIds.put(R.id.tag_no_et1, 7);
        sViewsWithIds.put(R.id.tagIdTIL2, 8);
        sViewsWithIds.put(R.id.tag_no_et2, 9);
        sViewsWithIds.put(R.id.tagIdTIL3, 10);
        sViewsWithIds.put(R.id.tag_no_et3, 11);
        sViewsWithIds.put(R.id.errorText, 12);
        sViewsWithIds.put(R.id.activateFasTagButton, 13);
        sViewsWithIds.put(R.id.ltProgress, 14);
    }
    
    @NonNull
    private final FrameLayout mboundView0;

    /**
     * All bits are set at first, so hasPendingBindings is true until executeBindings clears the
     * flag.
     */
    private long mDirtyFlags = -1L;

    public FragmentFastagManualBindingImpl(DataBindingComponent bindingComponent, @NonNull View view) {
        // The array size of 15 is the FrameLayout root in slot 0 plus the fourteen ids mapped
        // above.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 15, sIncludes, sViewsWithIds));
    }

    private FragmentFastagManualBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Every cast has to match the view type at its slot; for example, slot 14 must be a
        // LottieAnimationView, or construction throws ClassCastException.
        super(bindingComponent, view, 0, (MaterialButton) bindings[13], (AppCompatImageView) bindings[1], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[12], (AppCompatImageView) bindings[2], (LottieAnimationView) bindings[14], (LinearLayout) bindings[5], (TextInputLayout) bindings[6], (TextInputLayout) bindings[8], (TextInputLayout) bindings[10], (AppCompatEditText) bindings[7], (AppCompatEditText) bindings[9], (AppCompatEditText) bindings[11], (AppCompatTextView) bindings[3]);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Stores nothing and returns true for any variable id.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change ever triggers a rebind.
        return false ;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
}
