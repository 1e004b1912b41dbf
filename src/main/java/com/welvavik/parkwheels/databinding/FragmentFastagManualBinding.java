/*
 * Exposes the views of the fragment_fastag_manual layout as typed final fields. These are a close
 * icon, a demo image, title, description and error texts, a row holding three TextInputLayouts and
 * three edit texts, an activate button and a Lottie progress view. Static factories either inflate
 * that layout or wrap a view already inflated from it. Each non-deprecated factory routes through
 * a deprecated overload with a null component. That overload passes the layout id to
 * ViewDataBinding, and a subclass supplies the located views.
 */
package com.welvavik.parkwheels.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.welvavik.parkwheels.R;

public abstract class FragmentFastagManualBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton activateFasTagButton;

    @NonNull
    public final AppCompatImageView closeIv;

    @NonNull
    public final AppCompatTextView descText;

    @NonNull
    public final AppCompatTextView errorText;

    @NonNull
    public final AppCompatImageView fastTagDemoImage;

    @NonNull
    public final LottieAnimationView ltProgress;

    @NonNull
    public final LinearLayout tagIdLayout;

    @NonNull
    public final TextInputLayout tagIdTIL1;

    @NonNull
    public final TextInputLayout tagIdTIL2;

    @NonNull
    public final TextInputLayout tagIdTIL3;

    /**
     * This field holds the view whose layout id is tag_no_et1; tagNoEt2 and tagNoEt3 follow the
     * same pattern.
     */
    @NonNull
    public final AppCompatEditText tagNoEt1;

    @NonNull
    public final AppCompatEditText tagNoEt2;

    @NonNull
    public final AppCompatEditText tagNoEt3;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * The fourteen views come in field order, not layout order, so the subclass must line each one
     * up with its parameter; they are stored without checks.
     */
    public FragmentFastagManualBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialButton activateFasTagButton, AppCompatImageView closeIv,
            AppCompatTextView descText, AppCompatTextView errorText,
            AppCompatImageView fastTagDemoImage, LottieAnimationView ltProgress,
            LinearLayout tagIdLayout, TextInputLayout tagIdTIL1, TextInputLayout tagIdTIL2,
            TextInputLayout tagIdTIL3, AppCompatEditText tagNoEt1, AppCompatEditText tagNoEt2,
            AppCompatEditText tagNoEt3, AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activateFasTagButton = activateFasTagButton;
        this.closeIv = closeIv;
        this.descText = descText;
        this.errorText = errorText;
        this.fastTagDemoImage = fastTagDemoImage;
        this.ltProgress = ltProgress;
        this.tagIdLayout = tagIdLayout;
        this.tagIdTIL1 = tagIdTIL1;
        this.tagIdTIL2 = tagIdTIL2;
        this.tagIdTIL3 = tagIdTIL3;
        this.tagNoEt1 = tagNoEt1;
        this.tagNoEt2 = tagNoEt2;
        this.tagNoEt3 = tagNoEt3;
        this.titleText = titleText;
    }

    @NonNull
    public static FragmentFastagManualBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards to the overload that takes a component, passing null, so the layout is inflated
        // with no parent and is not attached.
        return inflate(inflater, null);
    }

    @NonNull
    public static FragmentFastagManualBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Keeps the caller's parent and attach flag and adds only the null component.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static FragmentFastagManualBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // The component reaches inflateInternal as given.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_fastag_manual, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentFastagManualBinding inflate(@NonNull LayoutInflater inflater,
            Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_fastag_manual, null, false, component);
    }

    public static FragmentFastagManualBinding bind(@NonNull View view) {
        // Wraps an existing view; the overload below casts the result, so the view has to come
        // from fragment_fastag_manual.
        return bind(view, null);
    }

    @Deprecated
    public static FragmentFastagManualBinding bind(@NonNull View view,
            Object component) {
        // The cast applies to whatever ViewDataBinding.bind returns for this layout id.
        return (FragmentFastagManualBinding) ViewDataBinding.bind(component, view, R.layout.fragment_fastag_manual);
    }
}
