/*
 * Binding for empty_layout, whose views carry no ids, so it exposes only the inherited root. The
 * inflate overloads inflate the layout through the data-binding runtime, using either the default
 * or a given component. The bind overloads attach to a view already inflated from the layout. Each
 * casts the runtime's result to this type.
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
 * Typed handle to the views of empty_layout. The fields are set once from the constructor.
 */
public abstract class EmptyLayoutBinding extends ViewDataBinding {

    /**
     * No view parameters, since the layout has no id'd views. The field count goes to
     * ViewDataBinding unchanged.
     */
    public EmptyLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static EmptyLayoutBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup root, final boolean attachToRoot) {
        // Passing attachToRoot as true adds the inflated tree to root. Passing false uses root
        // only to build layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EmptyLayoutBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup root, final boolean attachToRoot, @Nullable final Object bindingComponent) {
        return (EmptyLayoutBinding)inflateInternal(inflater, R.layout.empty_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static EmptyLayoutBinding inflate(@NonNull final LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout_ attributes are not applied to its
        // layout params.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EmptyLayoutBinding inflate(@NonNull final LayoutInflater inflater,
        @Nullable final Object bindingComponent) {
        return (EmptyLayoutBinding)inflateInternal(inflater, R.layout.empty_layout, null, false, bindingComponent);
    }

    /**
     * For a view already inflated from empty_layout. The default component is used.
     */
    public static EmptyLayoutBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EmptyLayoutBinding bind(@NonNull final View view, @Nullable final Object bindingComponent) {
        return (EmptyLayoutBinding)bind(bindingComponent, view, R.layout.empty_layout);
    }
}
