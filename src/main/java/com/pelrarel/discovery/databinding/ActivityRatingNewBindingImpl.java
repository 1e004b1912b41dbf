/*
 * Concrete binding for activity_rating_new with a LinearLayoutCompat root. It maps the root and
 * fcv into a two-slot array and passes fcv to the parent. Having no variables, it keeps only a
 * dirty flag that executeBindings clears.
 */
package com.pelrarel.discovery.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrarel.discovery.R;

public class ActivityRatingNewBindingImpl extends ActivityRatingNewBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 holds fcv; slot 0 is the root.
        sViewsWithIds.put(R.id.fcv, 1);
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat rootView;

    public ActivityRatingNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root and fcv.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityRatingNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.fragment.app.FragmentContainerView) bindings[1]
            );
        this.rootView = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clears the root's tag so setRootTag can store this binding there for later bind()
        // lookups.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks the one binding group dirty before requestRebind schedules
                // executeBindings.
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
     * Every bit set at creation means bindings are pending until the first executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
