/*
 * Exposes each view of the activity_qr_code_scanner layout as a typed, final field, and offers
 * static factories that either inflate that layout or wrap a view already inflated from it. Every
 * factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout
 * resource, so the library picks the concrete subclass that fills the fields. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent(); the deprecated ones exist only
 * to supply a component explicitly.
 */
package com.welvavik.parkwheels.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.budiyev.android.codescanner.CodeScannerView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.welvavik.parkwheels.R;

public abstract class ActivityQrCodeScannerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout barCodeLinearLayout;

  @NonNull
  public final AppCompatImageView closeIv;

  @NonNull
  public final AppCompatTextView descTv;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final LinearLayout manualTagLayout;

  @NonNull
  public final AppCompatTextView manualTv;

  @NonNull
  public final AppCompatTextView orTv;

  @NonNull
  public final CodeScannerView scannerView;

  @NonNull
  public final AppCompatButton submitBtn;

  @NonNull
  public final TextInputLayout tagIdTIL;

  @NonNull
  public final TextInputLayout tagIdTIL1;

  @NonNull
  public final TextInputLayout tagIdTIL2;

  @NonNull
  public final TextInputLayout tagIdTIL3;

  @NonNull
  public final TextInputEditText tagNoEt;

  @NonNull
  public final TextInputEditText tagNoEt1;

  @NonNull
  public final TextInputEditText tagNoEt2;

  @NonNull
  public final TextInputEditText tagNoEt3;

  /**
   * Only stores the views it receives; the lookup happens in the subclass. _localFieldCount goes
   * to ViewDataBinding and sets how many observable fields it watches, and the subclass in this
   * package passes 0.
   */
  public ActivityQrCodeScannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout barCodeLinearLayout, AppCompatImageView closeIv, AppCompatTextView descTv,
      ConstraintLayout main, LinearLayout manualTagLayout, AppCompatTextView manualTv,
      AppCompatTextView orTv, CodeScannerView scannerView, AppCompatButton submitBtn,
      TextInputLayout tagIdTIL, TextInputLayout tagIdTIL1, TextInputLayout tagIdTIL2,
      TextInputLayout tagIdTIL3, TextInputEditText tagNoEt, TextInputEditText tagNoEt1,
      TextInputEditText tagNoEt2, TextInputEditText tagNoEt3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barCodeLinearLayout = barCodeLinearLayout;
    this.closeIv = closeIv;
    this.descTv = descTv;
    this.main = main;
    this.manualTagLayout = manualTagLayout;
    this.manualTv = manualTv;
    this.orTv = orTv;
    this.scannerView = scannerView;
    this.submitBtn = submitBtn;
    this.tagIdTIL = tagIdTIL;
    this.tagIdTIL1 = tagIdTIL1;
    this.tagIdTIL2 = tagIdTIL2;
    this.tagIdTIL3 = tagIdTIL3;
    this.tagNoEt = tagNoEt;
    this.tagNoEt1 = tagNoEt1;
    this.tagNoEt2 = tagNoEt2;
    this.tagNoEt3 = tagNoEt3;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root itself, for
   * example with setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivityQrCodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityQrCodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // The cast relies on inflateInternal returning the binding registered for
    // R.layout.activity_qr_code_scanner, which is a subclass of this type.
    return (ActivityQrCodeScannerBinding)inflateInternal(inflater, R.layout.activity_qr_code_scanner, null, false, component);
  }

  /**
   * With attachToParent false, LayoutInflater uses parent only to build the root's layout params
   * and leaves the view detached; with true the root is added to parent during inflation.
   */
  @NonNull
  public static ActivityQrCodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityQrCodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    return (ActivityQrCodeScannerBinding)inflateInternal(inflater, R.layout.activity_qr_code_scanner, parent, attachToParent, component);
  }

  /**
   * Wraps a view that was already inflated instead of inflating again, so view must be the root of
   * activity_qr_code_scanner or the library cannot build this binding from it.
   */
  public static ActivityQrCodeScannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityQrCodeScannerBinding bind(@NonNull View view, Object component) {
    // The layout id is passed along so the library can check the view against this layout and
    // choose the matching subclass.
    return (ActivityQrCodeScannerBinding)bind(component, view, R.layout.activity_qr_code_scanner);
  }
}
