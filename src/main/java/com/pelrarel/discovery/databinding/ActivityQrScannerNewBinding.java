/*
 * Gives typed access to the views of the activity_qr_scanner_new layout: a code scanner view, a
 * project id text field, a proceed button, a back image, a link text and a bottom sheet with
 * slider and separator views. An instance comes from one of two paths. Either an inflate overload
 * inflates the layout, or bind wraps a root that is already inflated. Each path ends in a
 * ViewDataBinding helper keyed by R.layout.activity_qr_scanner_new. The subclass locates the views
 * and passes them to the constructor, which stores them in final fields, so the references stay
 * fixed for the binding's life.
 */
package com.pelrarel.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.budiyev.android.codescanner.CodeScannerView;
import com.google.android.material.button.MaterialButton;
import com.pelrarel.discovery.R;
import com.pelrarel.ui.TouchFrameLayout;

public abstract class ActivityQrScannerNewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backIv;

  @NonNull
  public final TouchFrameLayout bottomSheet;

  @NonNull
  public final AppCompatTextView linkTv;

  @NonNull
  public final MaterialButton proceedBtn;

  @NonNull
  public final AppCompatEditText projectIdET;

  @NonNull
  public final CodeScannerView scannerView;

  @NonNull
  public final View separator;

  @NonNull
  public final View sliderView;

  /**
   * Takes the views already located in the inflated hierarchy, cast to these types by the
   * subclass; the base constructor gets the component, the root and the count of observed local
   * fields.
   */
  public ActivityQrScannerNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backIv, TouchFrameLayout bottomSheet, AppCompatTextView linkTv,
      MaterialButton proceedBtn, AppCompatEditText projectIdET, CodeScannerView scannerView,
      View separator, View sliderView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIv = backIv;
    this.bottomSheet = bottomSheet;
    this.linkTv = linkTv;
    this.proceedBtn = proceedBtn;
    this.projectIdET = projectIdET;
    this.scannerView = scannerView;
    this.separator = separator;
    this.sliderView = sliderView;
  }

  @NonNull
  public static ActivityQrScannerNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component, so this behaves like the four-argument
    // overload called with whatever component was set globally.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityQrScannerNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, so the returned root gets no layout
    // params from a parent and must be added to a hierarchy by the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityQrScannerNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityQrScannerNewBinding>inflateInternal(inflater, R.layout.activity_qr_scanner_new, root, attachToRoot, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityQrScannerNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityQrScannerNewBinding>inflateInternal(inflater, R.layout.activity_qr_scanner_new, null, false, component);
  }

  /**
   * Returns the binding already stored on the view if there is one, otherwise creates one for the
   * activity_qr_scanner_new layout id.
   */
  public static ActivityQrScannerNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityQrScannerNewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityQrScannerNewBinding)bind(component, view, R.layout.activity_qr_scanner_new);
  }
}
