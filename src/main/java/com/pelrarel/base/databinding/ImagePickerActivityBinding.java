/*
 * Binding for image_picker_activity, whose views carry no ids, so only the inherited root is
 * reachable through it. Inflate overloads build the view tree through the data-binding runtime.
 * The bind overloads find or create the binding for a view already inflated from the layout. Every
 * path casts the runtime's result to this type.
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
 * Typed handle to the views of image_picker_activity. The fields are set once from the constructor.
 */
public abstract class ImagePickerActivityBinding extends ViewDataBinding {

    /**
     * No view fields to fill. The local field count is handed straight to ViewDataBinding.
     */
    public ImagePickerActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ImagePickerActivityBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup root, final boolean attachToRoot) {
        // Uses the default binding component that DataBindingUtil holds, which is null unless set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ImagePickerActivityBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup root, final boolean attachToRoot, @Nullable final Object bindingComponent) {
        return (ImagePickerActivityBinding)inflateInternal(inflater, R.layout.image_picker_activity, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ImagePickerActivityBinding inflate(@NonNull final LayoutInflater inflater) {
        // No parent is given, so nothing is attached and the root gets no layout params from a
        // container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ImagePickerActivityBinding inflate(@NonNull final LayoutInflater inflater,
        @Nullable final Object bindingComponent) {
        return (ImagePickerActivityBinding)inflateInternal(inflater, R.layout.image_picker_activity, null, false, bindingComponent);
    }

    /**
     * Expects a view inflated from image_picker_activity, since the result is cast to this type.
     */
    public static ImagePickerActivityBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ImagePickerActivityBinding bind(@NonNull final View view, @Nullable final Object bindingComponent) {
        return (ImagePickerActivityBinding)bind(bindingComponent, view, R.layout.image_picker_activity);
    }
}
