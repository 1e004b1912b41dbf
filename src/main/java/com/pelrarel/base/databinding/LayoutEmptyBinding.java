/*
 * Binding for layout_empty, which has no id'd views, so the inherited root is all it exposes. The
 * inflate overloads inflate the layout through the data-binding runtime with the default or a
 * supplied component. The bind overloads attach to an already inflated view. Every path returns
 * the runtime's result cast to this type.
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
 * Typed handle to the views of layout_empty. The fields are set once from the constructor.
 */
public abstract class LayoutEmptyBinding extends ViewDataBinding {

    /**
     * Takes no views, only the arguments ViewDataBinding itself needs.
     */
    public LayoutEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static LayoutEmptyBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup root, final boolean attachToRoot) {
        // Defaults the component to DataBindingUtil's process-wide one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutEmptyBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup root, final boolean attachToRoot, @Nullable final Object bindingComponent) {
        // With attachToRoot true the tree is added to root. With false, root only shapes the root
        // view's layout params.
        return (LayoutEmptyBinding)inflateInternal(inflater, R.layout.layout_empty, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutEmptyBinding inflate(@NonNull final LayoutInflater inflater) {
        // No parent, so the root's layout_ attributes are left out of its layout params.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutEmptyBinding inflate(@NonNull final LayoutInflater inflater,
        @Nullable final Object bindingComponent) {
        return (LayoutEmptyBinding)inflateInternal(inflater, R.layout.layout_empty, null, false, bindingComponent);
    }

    /**
     * For a view that already holds layout_empty.
     */
    public static LayoutEmptyBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutEmptyBinding bind(@NonNull final View view, @Nullable final Object bindingComponent) {
        return (LayoutEmptyBinding)bind(bindingComponent, view, R.layout.layout_empty);
    }
}
