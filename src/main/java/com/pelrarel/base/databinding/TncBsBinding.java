/*
 * Holds typed references to the ten views of R.layout.tnc_bs: two image views, four text views, a
 * RecyclerView, a LinearLayout, a plain View and a MaterialButton. The constructor stores each one
 * once in a public final field. The static bind and inflate overloads route to
 * ViewDataBinding.bind or inflateInternal with R.layout.tnc_bs and cast the result to this type.
 * Overloads without a component argument supply DataBindingUtil.getDefaultComponent().
 */
package com.pelrarel.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.pelrarel.base.R;

/**
 * Subclasses must pass views in the constructor's parameter order, which runs alphabetically by
 * field name rather than by position in the layout.
 */
public abstract class TncBsBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView backIv;

    @NonNull
    public final AppCompatTextView descriptionTv;

    /**
     * Only the view reference is held here; this class sets no adapter or layout manager.
     */
    @NonNull
    public final RecyclerView featureRv;

    @NonNull
    public final AppCompatTextView headingTv;

    @NonNull
    public final AppCompatImageView iconIv;

    @NonNull
    public final View line;

    @NonNull
    public final AppCompatTextView mobileNoTv;

    @NonNull
    public final LinearLayout noLayout;

    @NonNull
    public final MaterialButton submitBtn;

    @NonNull
    public final AppCompatTextView titleTv;

    /**
     * Views are stored as given, and nothing here checks them for null.
     */
    public TncBsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView backIv, AppCompatTextView descriptionTv, RecyclerView featureRv,
        AppCompatTextView headingTv, AppCompatImageView iconIv, View line,
        AppCompatTextView mobileNoTv, LinearLayout noLayout, MaterialButton submitBtn,
        AppCompatTextView titleTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIv = backIv;
        this.descriptionTv = descriptionTv;
        this.featureRv = featureRv;
        this.headingTv = headingTv;
        this.iconIv = iconIv;
        this.line = line;
        this.mobileNoTv = mobileNoTv;
        this.noLayout = noLayout;
        this.submitBtn = submitBtn;
        this.titleTv = titleTv;
    }

    public static TncBsBinding bind(@NonNull final View view) {
        // Delegates with the current default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TncBsBinding inflate(@NonNull final LayoutInflater inflater, final ViewGroup root,
        final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TncBsBinding bind(@NonNull final View view,
        @Nullable final Object bindingComponent) {
        // The result of bind is cast to TncBsBinding, so the view must come from R.layout.tnc_bs.
        return (TncBsBinding)bind(bindingComponent, view, R.layout.tnc_bs);
    }

    @Deprecated
    @NonNull
    public static TncBsBinding inflate(@NonNull final LayoutInflater inflater, final ViewGroup root,
        final boolean attachToRoot, @Nullable final Object bindingComponent) {
        // attachToRoot true adds the inflated view to root; false uses root only for layout
        // parameters.
        return (TncBsBinding)inflateInternal(inflater, R.layout.tnc_bs, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TncBsBinding inflate(@NonNull final LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and attachToRoot false, using the default
        // component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TncBsBinding inflate(@NonNull final LayoutInflater inflater,
        @Nullable final Object bindingComponent) {
        // A null parent means the inflated root gets no parent layout parameters.
        return (TncBsBinding)inflateInternal(inflater, R.layout.tnc_bs, null, false, bindingComponent);
    }
}
