/*
 * Gives typed access to the three views of cancel_payment_bottomsheet that carry ids: two
 * MaterialButtons and an AppCompatTextView. Every inflate overload ends in inflateInternal with
 * this layout, and both bind overloads look up a binding for a view already inflated from it. The
 * result is cast to this type in each case. The concrete subclass made by the runtime supplies the
 * views through the constructor, and they are never reassigned.
 */
package com.pelrarel.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrarel.base.R;

/**
 * Typed handle to the views of cancel_payment_bottomsheet. The fields are set once from the constructor.
 */
public abstract class CancelPaymentBottomsheetBinding extends ViewDataBinding {

    @NonNull
    public final com.google.android.material.button.MaterialButton confirmBtn;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleTv;

    @NonNull
    public final com.google.android.material.button.MaterialButton yesBtn;

    /**
     * The buttons and text view arrive in alphabetical order of their ids, and a subclass must
     * keep that order. The field count goes to ViewDataBinding unchanged.
     */
    public CancelPaymentBottomsheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.google.android.material.button.MaterialButton confirmBtn,
        androidx.appcompat.widget.AppCompatTextView titleTv,
        com.google.android.material.button.MaterialButton yesBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmBtn = confirmBtn;
        this.titleTv = titleTv;
        this.yesBtn = yesBtn;
    }

    @NonNull
    public static CancelPaymentBottomsheetBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup root, final boolean attachToRoot) {
        // Delegates with the default binding component, so most callers never pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CancelPaymentBottomsheetBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup root, final boolean attachToRoot, @Nullable final Object bindingComponent) {
        // Passing attachToRoot as true adds the inflated tree to root. Passing false only uses
        // root to build the root view's layout params.
        return (CancelPaymentBottomsheetBinding)inflateInternal(inflater, R.layout.cancel_payment_bottomsheet, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CancelPaymentBottomsheetBinding inflate(@NonNull final LayoutInflater inflater) {
        // Inflates with no parent and nothing attached. The caller places the returned root view
        // itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CancelPaymentBottomsheetBinding inflate(@NonNull final LayoutInflater inflater,
        @Nullable final Object bindingComponent) {
        return (CancelPaymentBottomsheetBinding)inflateInternal(inflater, R.layout.cancel_payment_bottomsheet, null, false, bindingComponent);
    }

    /**
     * For a view already inflated from cancel_payment_bottomsheet, such as a bottom sheet's own
     * content view.
     */
    public static CancelPaymentBottomsheetBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CancelPaymentBottomsheetBinding bind(@NonNull final View view, @Nullable final Object bindingComponent) {
        // Casts whatever the runtime returns for the view, so the view must come from this layout.
        return (CancelPaymentBottomsheetBinding)bind(bindingComponent, view, R.layout.cancel_payment_bottomsheet);
    }
}
