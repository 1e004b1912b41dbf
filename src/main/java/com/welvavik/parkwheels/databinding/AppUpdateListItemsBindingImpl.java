/*
 * Concrete binding for the list-item layout. Its constructor walks the view tree once to find the
 * root, the image and the text, then marks itself dirty and requests a rebind. The layout declares
 * no variables, so a rebind only clears mDirtyFlags. Locking on this guards that flag between
 * invalidateAll, hasPendingBindings and executeBindings.
 */
package com.welvavik.parkwheels.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welvavik.parkwheels.R;

public class AppUpdateListItemsBindingImpl extends AppUpdateListItemsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is the root, so
     * itemImage lands in slot 1 and itemText in slot 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.itemImage, 1);
        sViewsWithIds.put(R.id.itemText, 2);
    }
    
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Starts with every bit set, so the binding reports pending work even before the constructor's
     * invalidateAll sets the flag to 1.
     */
    private long mDirtyFlags = -1L;

    public AppUpdateListItemsBindingImpl(DataBindingComponent bindingComponent, @NonNull View view) {
        // The array size of 3 is the root plus the two ids mapped above.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private AppUpdateListItemsBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (AppCompatImageView) bindings[1], (AppCompatTextView) bindings[2]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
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
