/*
 * Concrete binding for the web view layout: it looks up every view with an id through a slot
 * table, passes them to the parent's fields, and then tracks only whether a binding pass is
 * pending. mapBindings fills a 13-slot array from the root; the private constructor casts each
 * slot for the parent, and the public constructor starts the pending state through invalidateAll.
 * mDirtyFlags is shared by invalidateAll, hasPendingBindings and executeBindings under this
 * object's lock.
 */
package com.welvavik.parkwheels.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvavik.parkwheels.R;

public class ActivityWebViewNewBindingImpl extends ActivityWebViewNewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Root occupies slot 0, so ids take 1 to 12; e.g. R.id.fragment_container_web goes to slot
        // 12 and becomes fragmentContainerWeb.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.webView, 2);
        sViewsWithIds.put(R.id.webViewHtmlLoader, 3);
        sViewsWithIds.put(R.id.loaderWebLayout, 4);
        sViewsWithIds.put(R.id.carLoader, 5);
        sViewsWithIds.put(R.id.progressBar, 6);
        sViewsWithIds.put(R.id.fabBackButton, 7);
        sViewsWithIds.put(R.id.paymentLoader, 8);
        sViewsWithIds.put(R.id.beforeProgressLL, 9);
        sViewsWithIds.put(R.id.progressBarPayment, 10);
        sViewsWithIds.put(R.id.processingTv1, 11);
        sViewsWithIds.put(R.id.fragment_container_web, 12);
    }

    public ActivityWebViewNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the twelve id slots plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityWebViewNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the parent's parameters: beforeProgressLL from slot 9 first, rootContainer
        // from slot 0, and webViewHtmlLoader from slot 3 last.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[9]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[7]
            , (android.widget.FrameLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (com.airbnb.lottie.LottieAnimationView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            , (android.webkit.WebView) bindings[2]
            , (android.webkit.WebView) bindings[3]
            );
        // The root's tag is cleared once mapping is done, and setRootTag then attaches this
        // binding to the root for DataBindingUtil.getBinding.
        this.rootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; setting it under the lock keeps it paired with the reset in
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
