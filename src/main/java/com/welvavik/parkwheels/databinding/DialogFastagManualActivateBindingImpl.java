/*
 * Concrete binding for the manual-activation dialog layout. Its constructor maps the view tree
 * once into an array of eight slots and casts each slot into the matching field. It then requests
 * a rebind. With no layout variables, a rebind only clears mDirtyFlags under the lock on this.
 */
package com.welvavik.parkwheels.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.welvavik.parkwheels.R;

public class DialogFastagManualActivateBindingImpl extends DialogFastagManualActivateBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers follow the order listed here and not the constructor's parameter order:
        // btnActivateManually sits in slot 7 but is passed second, while btnScanAgain sits in slot
        // 6 and is passed third.
        sViewsWithIds.put(R.id.activateLayout, 1);
        sViewsWithIds.put(R.id.imgClose, 2);
        sViewsWithIds.put(R.id.imgScanningError, 3);
        sViewsWithIds.put(R.id.tvError, 4);
        sViewsWithIds.put(R.id.tvDecription, 5);
        sViewsWithIds.put(R.id.btnScanAgain, 6);
        sViewsWithIds.put(R.id.btnActivateManually, 7);
    }
    
    @NonNull
    private final FrameLayout mboundView0;

    /**
     * All bits are set at first, so hasPendingBindings is true until executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    public DialogFastagManualActivateBindingImpl(DataBindingComponent bindingComponent, @NonNull View view) {
        // The array size of 8 is the FrameLayout root in slot 0 plus the seven ids mapped above.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private DialogFastagManualActivateBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Each cast has to match the view type at its slot; if the layout changes a view's type,
        // construction throws ClassCastException.
        super(bindingComponent, view, 0, (ConstraintLayout) bindings[1], (MaterialButton) bindings[7], (MaterialButton) bindings[6], (AppCompatImageView) bindings[2], (AppCompatImageView) bindings[3], (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[4]);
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
