/*
 * Exposes the views of the dialog_fastag_manual_activate layout as typed final fields. These are
 * an inner layout, a close icon, an error image, error and description texts, and two buttons.
 * Static factories either inflate that layout or wrap a view already inflated from it. Each
 * non-deprecated factory forwards to a deprecated overload with a null component, and that
 * overload passes the layout id to ViewDataBinding. A subclass finds the views and passes them to
 * the constructor.
 */
package com.welvavik.parkwheels.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.welvavik.parkwheels.R;

public abstract class DialogFastagManualActivateBinding extends ViewDataBinding {

    /**
     * This ConstraintLayout sits inside the layout's root view and is not the root itself; only
     * the subclass keeps the root.
     */
    @NonNull
    public final ConstraintLayout activateLayout;

    @NonNull
    public final MaterialButton btnActivateManually;

    @NonNull
    public final MaterialButton btnScanAgain;

    @NonNull
    public final AppCompatImageView imgClose;

    @NonNull
    public final AppCompatImageView imgScanningError;

    @NonNull
    public final AppCompatTextView tvDecription;

    @NonNull
    public final AppCompatTextView tvError;

    /**
     * The parameters arrive in field order, not layout order; the subclass has to match each view
     * to its parameter, and they are stored without checks.
     */
    public DialogFastagManualActivateBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ConstraintLayout activateLayout,
            MaterialButton btnActivateManually, MaterialButton btnScanAgain,
            AppCompatImageView imgClose, AppCompatImageView imgScanningError,
            AppCompatTextView tvDecription, AppCompatTextView tvError) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activateLayout = activateLayout;
        this.btnActivateManually = btnActivateManually;
        this.btnScanAgain = btnScanAgain;
        this.imgClose = imgClose;
        this.imgScanningError = imgScanningError;
        this.tvDecription = tvDecription;
        this.tvError = tvError;
    }

    @NonNull
    public static DialogFastagManualActivateBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards to the overload that takes a component, passing null, so the layout is inflated
        // with no parent and is not attached.
        return inflate(inflater, null);
    }

    @NonNull
    public static DialogFastagManualActivateBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Keeps the caller's parent and attach flag and adds only the null component.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static DialogFastagManualActivateBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_fastag_manual_activate, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static DialogFastagManualActivateBinding inflate(@NonNull LayoutInflater inflater,
            Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_fastag_manual_activate, null, false, component);
    }

    public static DialogFastagManualActivateBinding bind(@NonNull View view) {
        // Wraps an existing view; the overload below casts the result, so the view has to come
        // from dialog_fastag_manual_activate.
        return bind(view, null);
    }

    @Deprecated
    public static DialogFastagManualActivateBinding bind(@NonNull View view,
            Object component) {
        return (DialogFastagManualActivateBinding) ViewDataBinding.bind(component, view, R.layout.dialog_fastag_manual_activate);
    }
}
