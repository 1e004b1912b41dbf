/*
 * Resolves R.layout.view_rooted_device into seven slots, with the root ConstraintLayout at 0 and
 * six id-tagged views at 1 to 6. It passes the six views to ViewRootedDeviceBinding in that
 * constructor's parameter order. Without variables or observables, the dirty flag only records the
 * rebind requested at construction. executeBindings clears it without updating any view.
 */
package com.pelrarel.base.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.pelrarel.base.R;

public class ViewRootedDeviceBindingImpl extends ViewRootedDeviceBinding {

    /**
     * Nothing is included from other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots follow this listing order, not the superclass's alphabetical parameter order.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.crossButton, 1);
        sViewsWithIds.put(R.id.middleImageIcon, 2);
        sViewsWithIds.put(R.id.titleTextView, 3);
        sViewsWithIds.put(R.id.descTextView, 4);
        sViewsWithIds.put(R.id.descTextView2, 5);
        sViewsWithIds.put(R.id.contactButton, 6);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ViewRootedDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the root plus six ids, so keep it in step with the map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ViewRootedDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
        View root, Object[] bindings) {
        // As a trace, slot 6 (R.id.contactButton) is first, slot 1 (R.id.crossButton) second, and
        // slot 3 (R.id.titleTextView) last.
        super(bindingComponent, root, 0
            , (AppCompatButton) bindings[6]
            , (AppCompatImageView) bindings[1]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[5]
            , (AppCompatImageView) bindings[2]
            , (AppCompatTextView) bindings[3]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root is already placed in slot 0, so its tag is cleared.
        this.mboundView0.setTag(null);
        // Ties this binding to the root view for later lookup.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the single pending rebind, and requestRebind asks the library to run it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing, and any id yields true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered (count 0), so there is nothing to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
