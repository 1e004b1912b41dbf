/*
 * Resolves the views of R.layout.link_otp_layout into an eleven-slot array: the root FrameLayout
 * in slot 0 and ten id-tagged views in slots 1 to 10. It then passes them to
 * LinkOtpLayoutBinding's constructor in that constructor's parameter order. There are no variables
 * or observed fields, so the dirty flag just marks the first rebind after construction.
 * executeBindings clears it without touching any view.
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

public class LinkOtpLayoutBindingImpl extends LinkOtpLayoutBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot map. R.id.login_btn uses an underscore, while the field it fills is loginBtn.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backIv, 1);
        sViewsWithIds.put(R.id.titleTv, 2);
        sViewsWithIds.put(R.id.line, 3);
        sViewsWithIds.put(R.id.otpSentTv, 4);
        sViewsWithIds.put(R.id.otp1, 5);
        sViewsWithIds.put(R.id.otp2, 6);
        sViewsWithIds.put(R.id.otp3, 7);
        sViewsWithIds.put(R.id.otp4, 8);
        sViewsWithIds.put(R.id.tncTv, 9);
        sViewsWithIds.put(R.id.login_btn, 10);
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public LinkOtpLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is slot 0 for the root plus the ten ids above, and it must grow with the map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private LinkOtpLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is the superclass parameter order. Slot 1 becomes backIv, slot 3 becomes line,
        // slot 10 (R.id.login_btn) becomes loginBtn, and slots 5 to 8 become otp1 to otp4.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[1]
            , (android.view.View) bindings[3]
            , (MaterialButton) bindings[10]
            , (com.pelrarel.base.helper.ZanyEditText) bindings[5]
            , (com.pelrarel.base.helper.ZanyEditText) bindings[6]
            , (com.pelrarel.base.helper.ZanyEditText) bindings[7]
            , (com.pelrarel.base.helper.ZanyEditText) bindings[8]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[9]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Slot 0 was filled by mapBindings, so the root's tag is no longer needed.
        this.mboundView0.setTag(null);
        // Lets the root view hand back this binding later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets a single pending bit, and requestRebind asks the library to run the bindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero until executeBindings runs, so this is true right after construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored, and every variable id gets true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given 0 local fields, so no observable reaches this method.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No binding expressions exist, so clearing the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
