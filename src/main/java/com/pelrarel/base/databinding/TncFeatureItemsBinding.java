/*
 * Wraps R.layout.tnc_feature_items, whose one referenced view is the text view itemTv. The bind
 * and inflate overloads pass this layout id to ViewDataBinding.bind or inflateInternal and cast
 * the result to this type. The shorter overloads fill in DataBindingUtil.getDefaultComponent().
 */
package com.pelrarel.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrarel.base.R;

public abstract class TncFeatureItemsBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView itemTv;

    /**
     * Stores the view as given; TncFeatureItemsBindingImpl passes the view from slot 1 here.
     */
    public TncFeatureItemsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatTextView itemTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemTv = itemTv;
    }

    public static TncFeatureItemsBinding bind(@NonNull final View view) {
        // Delegates with whatever default component DataBindingUtil holds.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TncFeatureItemsBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TncFeatureItemsBinding bind(@NonNull final View view,
        @Nullable final Object bindingComponent) {
        // The cast holds only for views from R.layout.tnc_feature_items.
        return (TncFeatureItemsBinding)bind(bindingComponent, view, R.layout.tnc_feature_items);
    }

    @Deprecated
    @NonNull
    public static TncFeatureItemsBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup root, final boolean attachToRoot,
        @Nullable final Object bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters; with true, the inflated
        // view is added to it.
        return (TncFeatureItemsBinding)inflateInternal(inflater, R.layout.tnc_feature_items, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TncFeatureItemsBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TncFeatureItemsBinding inflate(@NonNull final LayoutInflater inflater,
        @Nullable final Object bindingComponent) {
        // A null parent and false mean the inflated view gets no parent layout parameters and is
        // not attached.
        return (TncFeatureItemsBinding)inflateInternal(inflater, R.layout.tnc_feature_items, null, false, bindingComponent);
    }
}
