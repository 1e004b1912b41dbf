/*
 * Gives code typed access to the three views of cancel_page_bottomsheet that carry ids: a
 * LinearLayout and two AppCompatTextViews. The inflate overloads inflate the layout through the
 * data-binding runtime, and the bind overloads attach to a view already inflated from it. Each
 * casts the runtime's result to this type. The runtime creates the concrete subclass, which passes
 * the views in through the constructor.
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
 * Typed handle to the views of cancel_page_bottomsheet. The fields are set once from the constructor.
 */
public abstract class CancelPageBottomsheetBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout lButtonParent;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView subTitleTv;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleTv;

    /**
     * The view parameters come in alphabetical order of their ids, so a subclass must pass them in
     * that order. _localFieldCount is the number of observable fields the binding watches.
     */
    public CancelPageBottomsheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.LinearLayout lButtonParent,
        androidx.appcompat.widget.AppCompatTextView subTitleTv,
        androidx.appcompat.widget.AppCompatTextView titleTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lButtonParent = lButtonParent;
        this.subTitleTv = subTitleTv;
        this.titleTv = titleTv;
    }

    @NonNull
    public static CancelPageBottomsheetBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup root, final boolean attachToRoot) {
        // Uses the process-wide default binding component, which is null unless one has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * An explicit bindingComponent replaces the default for this one inflation. Every inflate
     * overload ends here or in the parentless variant below.
     */
    @Deprecated
    @NonNull
    public static CancelPageBottomsheetBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup root, final boolean attachToRoot, @Nullable final Object bindingComponent) {
        return (CancelPageBottomsheetBinding)inflateInternal(inflater, R.layout.cancel_page_bottomsheet, root, attachToRoot, bindingComponent);
    }

    /**
     * With no parent, the root's layout_ attributes have no container to resolve against, so they
     * are left out of its layout params.
     */
    @NonNull
    public static CancelPageBottomsheetBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CancelPageBottomsheetBinding inflate(@NonNull final LayoutInflater inflater,
        @Nullable final Object bindingComponent) {
        return (CancelPageBottomsheetBinding)inflateInternal(inflater, R.layout.cancel_page_bottomsheet, null, false, bindingComponent);
    }

    /**
     * Takes a view that already holds this layout, for example one that a dialog or fragment
     * inflated itself.
     */
    public static CancelPageBottomsheetBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CancelPageBottomsheetBinding bind(@NonNull final View view, @Nullable final Object bindingComponent) {
        return (CancelPageBottomsheetBinding)bind(bindingComponent, view, R.layout.cancel_page_bottomsheet);
    }
}
