/*
 * Abstract data-binding class for the web_view_bs layout that gives typed access to its progress
 * bar, nested scroll view and ObservableWebView. Every inflate overload ends in inflateInternal
 * with R.layout.web_view_bs, and every bind overload ends in ViewDataBinding.bind with the same
 * layout id. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). A subclass such as WebViewBsBindingImpl finds the three
 * views and passes them to the constructor.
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
 * Typed handle to the views of web_view_bs. The fields are set once from the constructor.
 */
public abstract class WebViewBsBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ProgressBar progressBarPayment;

    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;

    @NonNull
    public final com.pelrarel.ui.ObservableWebView webViewBs;

    /**
     * A subclass passes the views it has already found in the inflated tree, along with the count
     * of observable local fields to track; WebViewBsBindingImpl passes zero.
     */
    public WebViewBsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.ProgressBar progressBarPayment,
        androidx.core.widget.NestedScrollView scrollView,
        com.pelrarel.ui.ObservableWebView webViewBs) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBarPayment = progressBarPayment;
        this.scrollView = scrollView;
        this.webViewBs = webViewBs;
    }

    /**
     * As with LayoutInflater, root supplies layout params, and when attachToRoot is true the
     * inflated tree is added to root as a child.
     */
    @NonNull
    public static WebViewBsBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WebViewBsBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup root, final boolean attachToRoot, @Nullable final Object bindingComponent) {
        return (WebViewBsBinding)inflateInternal(inflater, R.layout.web_view_bs, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with a null parent and attachToRoot false, so the new root view is neither attached
     * nor given layout params from a container.
     */
    @NonNull
    public static WebViewBsBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WebViewBsBinding inflate(@NonNull final LayoutInflater inflater,
        @Nullable final Object bindingComponent) {
        return (WebViewBsBinding)inflateInternal(inflater, R.layout.web_view_bs, null, false, bindingComponent);
    }

    /**
     * The view is expected to be the root of a tree already inflated from web_view_bs, since the
     * layout id passed on is fixed.
     */
    public static WebViewBsBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WebViewBsBinding bind(@NonNull final View view, @Nullable final Object bindingComponent) {
        return (WebViewBsBinding)bind(bindingComponent, view, R.layout.web_view_bs);
    }
}
