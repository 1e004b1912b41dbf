/*
 * Binds the no-network error page layout. The root ConstraintLayout and six id-tagged child views
 * are resolved once into a seven-slot array, which is handed to the superclass constructor. The
 * binding holds no variables or observable fields. Its dirty flag therefore only records that a
 * first rebind is pending, and executeBindings clears it without touching any view.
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

public class LayoutPageNoNetworkErrorBindingImpl extends LayoutPageNoNetworkErrorBinding  {

    /**
     * Null because this layout includes no other layouts, so mapBindings has nothing to expand.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so the
     * ids take slots 1 to 6.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contentLayout, 1);
        sViewsWithIds.put(R.id.illustrationIv, 2);
        sViewsWithIds.put(R.id.titleTv, 3);
        sViewsWithIds.put(R.id.messageTv, 4);
        sViewsWithIds.put(R.id.tryAgainBtn, 5);
        sViewsWithIds.put(R.id.closeBtn, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutPageNoNetworkErrorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 7 is the root plus the six ids in sViewsWithIds. A new id must be added both
        // to the map and to this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutPageNoNetworkErrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order. Slot 6
        // (R.id.closeBtn) is passed first, and slot 1 (R.id.contentLayout) second as a
        // LinearLayout.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (AppCompatImageView) bindings[2]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[3]
            , (MaterialButton) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // mapBindings has already placed the root in slot 0, so its tag is cleared here.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the library can later look it up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks one pending rebind, and requestRebind then asks the library to run the
                // bindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variable is stored, and the method returns true for every id.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given a local field count of 0, so no observable is registered and
        // there is nothing to act on.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so running the bindings only clears the
            // pending flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
