/*
 * Fills an eleven-slot array from R.layout.tnc_bs, with the root FrameLayout in slot 0 and ten
 * id-tagged views in slots 1 to 10. It hands these to TncBsBinding's constructor. No variables or
 * observables exist, so the dirty flag only marks the first rebind, and that rebind clears it
 * without changing any view.
 */
package com.pelrarel.base.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.pelrarel.base.R;

public class TncBsBindingImpl extends TncBsBinding {

    /**
     * No included layouts to expand.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers follow the order the ids are listed here, while the superclass constructor
     * takes them alphabetically by field.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backIv, 1);
        sViewsWithIds.put(R.id.titleTv, 2);
        sViewsWithIds.put(R.id.line, 3);
        sViewsWithIds.put(R.id.iconIv, 4);
        sViewsWithIds.put(R.id.headingTv, 5);
        sViewsWithIds.put(R.id.featureRv, 6);
        sViewsWithIds.put(R.id.noLayout, 7);
        sViewsWithIds.put(R.id.mobileNoTv, 8);
        sViewsWithIds.put(R.id.descriptionTv, 9);
        sViewsWithIds.put(R.id.submitBtn, 10);
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public TncBsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root plus ten mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private TncBsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // As a trace, descriptionTv is the second parameter and comes from slot 9
        // (R.id.descriptionTv). submitBtn is the ninth and comes from slot 10.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[1]
            , (AppCompatTextView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (AppCompatTextView) bindings[5]
            , (AppCompatImageView) bindings[4]
            , (android.view.View) bindings[3]
            , (AppCompatTextView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (MaterialButton) bindings[10]
            , (AppCompatTextView) bindings[2]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root already sits in slot 0, so its tag is cleared.
        this.mboundView0.setTag(null);
        // Lets the root view hand back this binding later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit marks the pending rebind, and requestRebind asks the library to run it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from the constructor until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and returns true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields were registered (count 0), so there is nothing to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // The rebind consists only of clearing the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
