/*
 * Builds the cancel_payment_bottomsheet binding over an already inflated tree. mapBindings
 * collects the root and the three id'd views into a four-slot array. The private constructor then
 * hands slots 1 to 3 to the base class and keeps slot 0 as the root LinearLayout. Dirty flags mark
 * a pending rebind from construction until executeBindings clears them. That is the only work
 * executeBindings does here.
 */
package com.pelrarel.base.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelrarel.base.R;

public class CancelPaymentBottomsheetBindingImpl extends CancelPaymentBottomsheetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root; each id'd view has the next slot.
        sViewsWithIds = new SparseIntArray();
        // The slot numbers match the order of the base constructor's view parameters: confirmBtn,
        // titleTv, yesBtn.
        sViewsWithIds.put(R.id.confirmBtn, 1);
        sViewsWithIds.put(R.id.titleTv, 2);
        sViewsWithIds.put(R.id.yesBtn, 3);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CancelPaymentBottomsheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: slot 0 for the root and one slot for each of the three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CancelPaymentBottomsheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[3]
        );
        // The root is cast to LinearLayout, so a layout with a different root type would fail here
        // with a ClassCastException.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty and asks for a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is reported and no rebind follows.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // With nothing to write into the views, resetting the flags is what ends the pending
            // state.
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
