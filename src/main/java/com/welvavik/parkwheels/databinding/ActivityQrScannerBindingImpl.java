/*
 * Concrete binding for the QR scanner layout: at construction it locates the views through an
 * id-to-slot table, passes them to the parent's fields, and keeps its own reference to the root
 * LinearLayout. After that only a dirty flag remains, shared under this object's lock by
 * invalidateAll, which sets it and asks for a rebind, hasPendingBindings, which reads it, and
 * executeBindings, which clears it. No variables or observable fields are handled, so a binding
 * pass changes no view.
 */
package com.welvavik.parkwheels.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvavik.parkwheels.R;

public class ActivityQrScannerBindingImpl extends ActivityQrScannerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is reserved for the root, so ids use 1 to 15; e.g. R.id.tag_no_et goes to slot 7,
        // which the constructor hands over as tagNoEt.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.scannerView, 2);
        sViewsWithIds.put(R.id.manualTagLayout, 3);
        sViewsWithIds.put(R.id.or_tv, 4);
        sViewsWithIds.put(R.id.descTv, 5);
        sViewsWithIds.put(R.id.tagIdTIL, 6);
        sViewsWithIds.put(R.id.tag_no_et, 7);
        sViewsWithIds.put(R.id.linearLayout, 8);
        sViewsWithIds.put(R.id.tagIdTIL1, 9);
        sViewsWithIds.put(R.id.tag_no_et1, 10);
        sViewsWithIds.put(R.id.tagIdTIL2, 11);
        sViewsWithIds.put(R.id.tag_no_et2, 12);
        sViewsWithIds.put(R.id.tagIdTIL3, 13);
        sViewsWithIds.put(R.id.tag_no_et3, 14);
        sViewsWithIds.put(R.id.submitBtn, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityQrScannerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 covers the fifteen id slots plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityQrScannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's parameters come first in its own order: descTv from slot 5, linearLayout
        // from slot 8, and toolbar from slot 1 last.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (com.budiyev.android.codescanner.CodeScannerView) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[15]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[14]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // The root is kept here rather than in a parent field, because the parent exposes no field
        // for it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared once mapping is over, and setRootTag then stores this binding
        // on the root for DataBindingUtil.getBinding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 stands for the single group of bindings; the lock pairs this write with
                // the read in hasPendingBindings and the reset in executeBindings.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
