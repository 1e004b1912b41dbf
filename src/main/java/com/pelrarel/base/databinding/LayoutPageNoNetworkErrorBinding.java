/*
 * Gives typed access to the six views of layout_page_no_network_error that carry ids: two
 * AppCompatImageViews, a LinearLayout, two AppCompatTextViews and a MaterialButton. The inflate
 * overloads inflate the layout through the data-binding runtime with the default or a given
 * component. The bind overloads attach to a view already inflated from the layout. Each overload
 * casts the runtime's result to this type. The concrete subclass built by the runtime passes the
 * six views in through the constructor.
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
 * Typed handle to the views of layout_page_no_network_error. The fields are set once from the constructor.
 */
public abstract class LayoutPageNoNetworkErrorBinding extends ViewDataBinding {

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView closeBtn;

    @NonNull
    public final android.widget.LinearLayout contentLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView illustrationIv;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView messageTv;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleTv;

    @NonNull
    public final com.google.android.material.button.MaterialButton tryAgainBtn;

    /**
     * The six views arrive in alphabetical order of their ids: closeBtn, contentLayout,
     * illustrationIv, messageTv, titleTv, tryAgainBtn. A subclass must pass them in exactly that
     * order, because swapping two views of the same type would still compile. _localFieldCount is
     * the number of observable fields the binding watches.
     */
    public LayoutPageNoNetworkErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.appcompat.widget.AppCompatImageView closeBtn,
        android.widget.LinearLayout contentLayout,
        androidx.appcompat.widget.AppCompatImageView illustrationIv,
        androidx.appcompat.widget.AppCompatTextView messageTv,
        androidx.appcompat.widget.AppCompatTextView titleTv,
        com.google.android.material.button.MaterialButton tryAgainBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeBtn = closeBtn;
        this.contentLayout = contentLayout;
        this.illustrationIv = illustrationIv;
        this.messageTv = messageTv;
        this.titleTv = titleTv;
        this.tryAgainBtn = tryAgainBtn;
    }

    @NonNull
    public static LayoutPageNoNetworkErrorBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup root, final boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which is null unless one has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutPageNoNetworkErrorBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup root, final boolean attachToRoot, @Nullable final Object bindingComponent) {
        // Passing attachToRoot as true adds the inflated tree to root. Passing false uses root
        // only to build the root view's layout params.
        return (LayoutPageNoNetworkErrorBinding)inflateInternal(inflater, R.layout.layout_page_no_network_error, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutPageNoNetworkErrorBinding inflate(@NonNull final LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes are not applied and nothing is
        // attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutPageNoNetworkErrorBinding inflate(@NonNull final LayoutInflater inflater,
        @Nullable final Object bindingComponent) {
        return (LayoutPageNoNetworkErrorBinding)inflateInternal(inflater, R.layout.layout_page_no_network_error, null, false, bindingComponent);
    }

    /**
     * For a view already inflated from layout_page_no_network_error, such as one included in a
     * page.
     */
    public static LayoutPageNoNetworkErrorBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutPageNoNetworkErrorBinding bind(@NonNull final View view, @Nullable final Object bindingComponent) {
        // The cast assumes the view came from this layout. A binding of another type would fail
        // here.
        return (LayoutPageNoNetworkErrorBinding)bind(bindingComponent, view, R.layout.layout_page_no_network_error);
    }
}
