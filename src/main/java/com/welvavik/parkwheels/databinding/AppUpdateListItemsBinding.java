/*
 * Exposes the image view and text view of the app_update_list_items layout as typed final fields.
 * It also offers static factories that either inflate that layout or wrap a view already inflated
 * from it. Each non-deprecated factory forwards to a deprecated overload with a null component,
 * and that overload hands the layout id to ViewDataBinding. A concrete subclass supplies the
 * located views through the constructor.
 */
package com.welvavik.parkwheels.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvavik.parkwheels.R;

public abstract class AppUpdateListItemsBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView itemImage;

    @NonNull
    public final AppCompatTextView itemText;

    /**
     * The subclass calls this once it has found the views; the local field count goes straight to
     * ViewDataBinding, and the views are stored as given.
     */
    public AppUpdateListItemsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView itemImage, AppCompatTextView itemText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemImage = itemImage;
        this.itemText = itemText;
    }

    @NonNull
    public static AppUpdateListItemsBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards to the two-argument overload with a null component, so the layout is inflated
        // with no parent and is not attached.
        return inflate(inflater, null);
    }

    @NonNull
    public static AppUpdateListItemsBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Keeps the caller's parent and attach flag and supplies only the null component.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static AppUpdateListItemsBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.app_update_list_items, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static AppUpdateListItemsBinding inflate(@NonNull LayoutInflater inflater,
            Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.app_update_list_items, null, false, component);
    }

    /**
     * Wraps an existing view instead of inflating one; the overload below casts the result, so the
     * view should come from app_update_list_items.
     */
    public static AppUpdateListItemsBinding bind(@NonNull View view) {
        return bind(view, null);
    }

    @Deprecated
    public static AppUpdateListItemsBinding bind(@NonNull View view, Object component) {
        return (AppUpdateListItemsBinding) ViewDataBinding.bind(component, view, R.layout.app_update_list_items);
    }
}
