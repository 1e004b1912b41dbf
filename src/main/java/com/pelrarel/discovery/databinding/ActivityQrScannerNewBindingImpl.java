/*
 * Concrete binding for activity_qr_scanner_new, whose root is a MotionLayout. The constructor
 * collects the layout's views into a nine-slot array via mapBindings and hands slots one to eight
 * to the parent constructor. The layout has no binding variables, so the rebind cycle only sets
 * and clears a dirty flag.
 */
package com.pelrarel.discovery.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrarel.discovery.R;

public class ActivityQrScannerNewBindingImpl extends ActivityQrScannerNewBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is the root, so ids start at
        // 1, e.g. R.id.projectIdET goes to slot 7, which the constructor casts to
        // AppCompatEditText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scannerView, 1);
        sViewsWithIds.put(R.id.linkTv, 2);
        sViewsWithIds.put(R.id.backIv, 3);
        sViewsWithIds.put(R.id.separator, 4);
        sViewsWithIds.put(R.id.bottomSheet, 5);
        sViewsWithIds.put(R.id.sliderView, 6);
        sViewsWithIds.put(R.id.projectIdET, 7);
        sViewsWithIds.put(R.id.proceedBtn, 8);
    }
    @NonNull
    private final androidx.constraintlayout.motion.widget.MotionLayout rootView;

    public ActivityQrScannerNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus the eight mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityQrScannerNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed local fields, matching onFieldChange, which never reports a change.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.pelrarel.ui.TouchFrameLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[7]
            , (com.budiyev.android.codescanner.CodeScannerView) bindings[1]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[6]
            );
        this.rootView = (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root, where bind()
        // later finds it.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 marks the single binding group dirty; requestRebind then schedules
                // executeBindings, which resets it.
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set so the binding counts as pending until the first executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
