/*
 * Concrete binding for the QR code scanner layout: it finds each view with an id once, hands them
 * to the parent's fields, and afterwards keeps only a dirty flag, since nothing beyond the views
 * themselves is bound. The static table maps view ids to slots in the array that mapBindings fills
 * by walking the root, and the private constructor reads those slots back in the parent's
 * parameter order. invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under
 * this object's lock: invalidateAll sets it and requests a rebind, executeBindings clears it.
 */
package com.welvavik.parkwheels.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvavik.parkwheels.R;

public class ActivityQrCodeScannerBindingImpl extends ActivityQrCodeScannerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots start at 1 because slot 0 holds the root; e.g. R.id.submitBtn is put at 16, so
        // mapBindings stores that button in bindings[16], which the constructor passes on as
        // submitBtn.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scannerView, 1);
        sViewsWithIds.put(R.id.manualTv, 2);
        sViewsWithIds.put(R.id.closeIv, 3);
        sViewsWithIds.put(R.id.manualTagLayout, 4);
        sViewsWithIds.put(R.id.or_tv, 5);
        sViewsWithIds.put(R.id.descTv, 6);
        sViewsWithIds.put(R.id.tagIdTIL, 7);
        sViewsWithIds.put(R.id.tag_no_et, 8);
        sViewsWithIds.put(R.id.barCodeLinearLayout, 9);
        sViewsWithIds.put(R.id.tagIdTIL1, 10);
        sViewsWithIds.put(R.id.tag_no_et1, 11);
        sViewsWithIds.put(R.id.tagIdTIL2, 12);
        sViewsWithIds.put(R.id.tag_no_et2, 13);
        sViewsWithIds.put(R.id.tagIdTIL3, 14);
        sViewsWithIds.put(R.id.tag_no_et3, 15);
        sViewsWithIds.put(R.id.submitBtn, 16);
    }

    public ActivityQrCodeScannerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 sizes the array for the sixteen id slots above plus the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityQrCodeScannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: the first is
        // barCodeLinearLayout from slot 9, and main is slot 0, the root ConstraintLayout.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (com.budiyev.android.codescanner.CodeScannerView) bindings[1]
            , (androidx.appcompat.widget.AppCompatButton) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[13]
            , (com.google.android.material.textfield.TextInputEditText) bindings[15]
            );
        // The root's tag is cleared once mapping is done; setRootTag then records this binding on
        // the root so DataBindingUtil.getBinding(root) can return it.
        this.main.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set every bit, leaving only bit 0 set and a rebind
        // scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there is one group of bindings; setting it under
                // the lock keeps it consistent with executeBindings clearing it on another thread.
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
