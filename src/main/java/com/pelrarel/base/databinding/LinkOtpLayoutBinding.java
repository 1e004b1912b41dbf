/*
 * Holds typed references to the views of R.layout.link_otp_layout: image, text, a plain View named
 * line, four ZanyEditText fields and a MaterialButton. The constructor receives each view already
 * resolved and stores it once in a public final field. Every static bind and inflate overload ends
 * in ViewDataBinding.bind or inflateInternal with this layout id and casts the result to this
 * type. The overloads without a component argument supply DataBindingUtil.getDefaultComponent().
 */
package com.pelrarel.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.pelrarel.base.R;
import com.pelrarel.base.helper.ZanyEditText;

/**
 * Fields are set once in the constructor, so subclasses must pass the views in that constructor's
 * parameter order.
 */
public abstract class LinkOtpLayoutBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView backIv;

    @NonNull
    public final View line;

    @NonNull
    public final MaterialButton loginBtn;

    /**
     * otp1 to otp4 are four separate fields, not an array, so code that walks them must name each
     * one.
     */
    @NonNull
    public final ZanyEditText otp1;

    @NonNull
    public final ZanyEditText otp2;

    @NonNull
    public final ZanyEditText otp3;

    @NonNull
    public final ZanyEditText otp4;

    @NonNull
    public final AppCompatTextView otpSentTv;

    @NonNull
    public final AppCompatTextView titleTv;

    @NonNull
    public final AppCompatTextView tncTv;

    /**
     * _localFieldCount is the number of observables the subclass tracks; LinkOtpLayoutBindingImpl
     * passes 0.
     */
    public LinkOtpLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView backIv, View line, MaterialButton loginBtn, ZanyEditText otp1,
        ZanyEditText otp2, ZanyEditText otp3, ZanyEditText otp4, AppCompatTextView otpSentTv,
        AppCompatTextView titleTv, AppCompatTextView tncTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIv = backIv;
        this.line = line;
        this.loginBtn = loginBtn;
        this.otp1 = otp1;
        this.otp2 = otp2;
        this.otp3 = otp3;
        this.otp4 = otp4;
        this.otpSentTv = otpSentTv;
        this.titleTv = titleTv;
        this.tncTv = tncTv;
    }

    public static LinkOtpLayoutBinding bind(@NonNull final View view) {
        // Delegates with whatever DataBindingUtil currently holds as its default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LinkOtpLayoutBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LinkOtpLayoutBinding bind(@NonNull final View view,
        @Nullable final Object bindingComponent) {
        // The cast relies on the view having been inflated from R.layout.link_otp_layout.
        return (LinkOtpLayoutBinding)bind(bindingComponent, view, R.layout.link_otp_layout);
    }

    @Deprecated
    @NonNull
    public static LinkOtpLayoutBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup root, final boolean attachToRoot,
        @Nullable final Object bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters. With true, the inflated
        // view is added to root.
        return (LinkOtpLayoutBinding)inflateInternal(inflater, R.layout.link_otp_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LinkOtpLayoutBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LinkOtpLayoutBinding inflate(@NonNull final LayoutInflater inflater,
        @Nullable final Object bindingComponent) {
        // Passes a null parent and false, so the inflated root gets no parent layout parameters
        // and stays detached.
        return (LinkOtpLayoutBinding)inflateInternal(inflater, R.layout.link_otp_layout, null, false, bindingComponent);
    }
}
