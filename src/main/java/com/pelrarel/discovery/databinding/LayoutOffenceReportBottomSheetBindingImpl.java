/*
 * Concrete binding for the offence-report sheet: it locates the sixteen id-bearing views plus the
 * root in one pass and hands them to the abstract parent in the parent's constructor order. The
 * layout has no variables or observed fields, so the rebind cycle only moves a dirty-flag word
 * between set and cleared. invalidateAll marks it, requestRebind schedules a pass, and
 * executeBindings clears it without touching any view.
 */
package com.pelrarel.discovery.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelrarel.discovery.R;

public class LayoutOffenceReportBottomSheetBindingImpl extends LayoutOffenceReportBottomSheetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 holds the root, so the ids
        // take slots 1 to 16 and the array size passed below is 17.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutActions, 1);
        sViewsWithIds.put(R.id.textCopyLink, 2);
        sViewsWithIds.put(R.id.textReport, 3);
        sViewsWithIds.put(R.id.layoutReport, 4);
        sViewsWithIds.put(R.id.imageDismiss, 5);
        sViewsWithIds.put(R.id.textHeader, 6);
        sViewsWithIds.put(R.id.textDescription, 7);
        sViewsWithIds.put(R.id.textSubHeader, 8);
        sViewsWithIds.put(R.id.recyclerViewReportReasons, 9);
        sViewsWithIds.put(R.id.progressBarReport, 10);
        sViewsWithIds.put(R.id.layoutBottomSheetSuccess, 11);
        sViewsWithIds.put(R.id.viewNotch, 12);
        sViewsWithIds.put(R.id.imageCheck, 13);
        sViewsWithIds.put(R.id.textThanksMessage, 14);
        sViewsWithIds.put(R.id.textFeedbackMessage, 15);
        sViewsWithIds.put(R.id.buttonDone, 16);
    }

    public LayoutOffenceReportBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns 17 slots indexed as in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private LayoutOffenceReportBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order, so each cast
        // picks its slot by id: buttonDone is the second view parameter but comes from slot 16,
        // where R.id.buttonDone was put.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (com.google.android.material.button.MaterialButton) bindings[16]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ProgressBar) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[12]
            );
        // Clears the root's tag, which mapBindings used to find the root; setRootTag then stores
        // this binding on the root so it can be looked up from the view.
        this.bottomSheetRoot.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so one binding pass runs after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value counts as pending; 0x1 is the only bit this binding sets.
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
        // There are no variables here, so the id and value are dropped and true is returned for
        // any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only resets the flag, so hasPendingBindings turns false; no view property is written
            // here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
