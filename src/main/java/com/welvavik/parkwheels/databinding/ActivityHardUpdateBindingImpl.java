/*
 * Supplies the concrete binding for activity_hard_update, a layout with no variables or
 * expressions, so it only locates views and tracks a dirty flag. mapBindings walks the view tree
 * and fills a 13-slot array using sViewsWithIds, and the private constructor casts each slot to
 * its field. The constructor and invalidateAll set mDirtyFlags, executeBindings clears it and
 * hasPendingBindings reads it, each under the instance lock.
 */
package com.welvavik.parkwheels.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.welvavik.parkwheels.R;

public class ActivityHardUpdateBindingImpl extends ActivityHardUpdateBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    @NonNull
    private final LinearLayout mboundView0;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Every view except the root is found by id and lands in slots 1 to 12; slot 0 is the
        // root, which is found through its binding tag.
        sparseIntArray.put(R.id.titleTv, 1);
        sparseIntArray.put(R.id.subTitleTv, 2);
        sparseIntArray.put(R.id.newFeaturesContainer, 3);
        sparseIntArray.put(R.id.newFeatureFirstContainer, 4);
        sparseIntArray.put(R.id.newFeatureFirstTv, 5);
        sparseIntArray.put(R.id.newFeatureSecondContainer, 6);
        sparseIntArray.put(R.id.newFeatureSecondTv, 7);
        sparseIntArray.put(R.id.newFeatureThirdContainer, 8);
        sparseIntArray.put(R.id.newFeatureThirdTv, 9);
        sparseIntArray.put(R.id.newFeatureFourthContainer, 10);
        sparseIntArray.put(R.id.newFeatureFourthTv, 11);
        sparseIntArray.put(R.id.update_btn, 12);
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        // With nothing to evaluate, this only marks the binding clean.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // This call runs after the lock is released and asks the framework to schedule
        // executeBindings.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are registered, so no change is ever handled here.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, Object obj) {
        // Returns true for any variable id, though nothing is stored.
        return true;
    }

    public ActivityHardUpdateBindingImpl(DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 13, null, sViewsWithIds));
    }

    private ActivityHardUpdateBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (LinearLayout) bindings[4], (AppCompatTextView) bindings[5], (LinearLayout) bindings[10], (AppCompatTextView) bindings[11], (LinearLayout) bindings[6], (AppCompatTextView) bindings[7], (LinearLayout) bindings[8], (AppCompatTextView) bindings[9], (ScrollView) bindings[3], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[1], (MaterialButton) bindings[12]);
        // -1 sets every dirty bit; invalidateAll below then resets the flags to 1.
        this.mDirtyFlags = -1L;
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.mboundView0 = linearLayout;
        // Clears the root's binding tag now that mapBindings has used it; no other view in this
        // layout is tagged.
        linearLayout.setTag((Object) null);
        // Records this binding on the root view, so later lookups on that view return this
        // instance.
        setRootTag(view);
        invalidateAll();
    }
}
