/*
 * Holds typed references to the six referenced views of R.layout.view_rooted_device: an
 * AppCompatButton, two image views and three text views. The constructor stores each one once in a
 * public final field. Static bind and inflate overloads route to ViewDataBinding.bind or
 * inflateInternal with this layout id and cast the result. Those without a component argument use
 * DataBindingUtil.getDefaultComponent().
 */
package com.pelrarel.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrarel.base.R;

public abstract class ViewRootedDeviceBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatButton contactButton;

    /**
     * crossButton is typed as an AppCompatImageView, not a button class, while contactButton is an
     * AppCompatButton.
     */
    @NonNull
    public final AppCompatImageView crossButton;

    @NonNull
    public final AppCompatTextView descTextView;

    @NonNull
    public final AppCompatTextView descTextView2;

    @NonNull
    public final AppCompatImageView middleImageIcon;

    @NonNull
    public final AppCompatTextView titleTextView;

    /**
     * Parameter order is alphabetical by field; ViewRootedDeviceBindingImpl passes slot 6 first,
     * for contactButton.
     */
    public ViewRootedDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatButton contactButton, AppCompatImageView crossButton,
        AppCompatTextView descTextView, AppCompatTextView descTextView2,
        AppCompatImageView middleImageIcon, AppCompatTextView titleTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contactButton = contactButton;
        this.crossButton = crossButton;
        this.descTextView = descTextView;
        this.descTextView2 = descTextView2;
        this.middleImageIcon = middleImageIcon;
        this.titleTextView = titleTextView;
    }

    public static ViewRootedDeviceBinding bind(@NonNull final View view) {
        // Uses whatever default component DataBindingUtil currently holds.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewRootedDeviceBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewRootedDeviceBinding bind(@NonNull final View view,
        @Nullable final Object bindingComponent) {
        // The cast is valid only for views from R.layout.view_rooted_device.
        return (ViewRootedDeviceBinding)bind(bindingComponent, view, R.layout.view_rooted_device);
    }

    @Deprecated
    @NonNull
    public static ViewRootedDeviceBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup root, final boolean attachToRoot,
        @Nullable final Object bindingComponent) {
        // attachToRoot decides whether the inflated view is added to root or root only supplies
        // layout parameters.
        return (ViewRootedDeviceBinding)inflateInternal(inflater, R.layout.view_rooted_device, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewRootedDeviceBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewRootedDeviceBinding inflate(@NonNull final LayoutInflater inflater,
        @Nullable final Object bindingComponent) {
        // Inflates with no parent, so the root view is detached and has no parent layout
        // parameters.
        return (ViewRootedDeviceBinding)inflateInternal(inflater, R.layout.view_rooted_device, null, false, bindingComponent);
    }
}
