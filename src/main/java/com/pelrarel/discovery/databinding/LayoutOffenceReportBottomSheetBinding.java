/*
 * Holds typed references to the views of the offence-report bottom sheet and builds them from the
 * layout_offence_report_bottom_sheet resource. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that one layout id. Both bind overloads pass an already
 * inflated view to ViewDataBinding's bind with the same id. The shorter overloads supply
 * DataBindingUtil.getDefaultComponent() as the binding component, and the result is cast to this
 * abstract type, so callers only ever see these final view fields.
 */
package com.pelrarel.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.pelrarel.discovery.R;

public abstract class LayoutOffenceReportBottomSheetBinding extends ViewDataBinding {
  /**
   * Root of the layout; every other field is a view found by id beneath it.
   */
  @NonNull
  public final LinearLayout bottomSheetRoot;

  @NonNull
  public final MaterialButton buttonDone;

  @NonNull
  public final ImageView imageCheck;

  @NonNull
  public final ImageView imageDismiss;

  @NonNull
  public final LinearLayout layoutActions;

  @NonNull
  public final ConstraintLayout layoutBottomSheetSuccess;

  @NonNull
  public final ConstraintLayout layoutReport;

  @NonNull
  public final ProgressBar progressBarReport;

  @NonNull
  public final RecyclerView recyclerViewReportReasons;

  @NonNull
  public final TextView textCopyLink;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textFeedbackMessage;

  @NonNull
  public final TextView textHeader;

  @NonNull
  public final TextView textReport;

  @NonNull
  public final TextView textSubHeader;

  @NonNull
  public final TextView textThanksMessage;

  @NonNull
  public final View viewNotch;

  /**
   * Only stores views that a subclass has already located. _localFieldCount tells the base class
   * how many observable fields to track, and the concrete subclass passes 0.
   */
  public LayoutOffenceReportBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bottomSheetRoot, MaterialButton buttonDone,
      ImageView imageCheck, ImageView imageDismiss, LinearLayout layoutActions,
      ConstraintLayout layoutBottomSheetSuccess, ConstraintLayout layoutReport,
      ProgressBar progressBarReport, RecyclerView recyclerViewReportReasons, TextView textCopyLink,
      TextView textDescription, TextView textFeedbackMessage, TextView textHeader,
      TextView textReport, TextView textSubHeader, TextView textThanksMessage, View viewNotch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheetRoot = bottomSheetRoot;
    this.buttonDone = buttonDone;
    this.imageCheck = imageCheck;
    this.imageDismiss = imageDismiss;
    this.layoutActions = layoutActions;
    this.layoutBottomSheetSuccess = layoutBottomSheetSuccess;
    this.layoutReport = layoutReport;
    this.progressBarReport = progressBarReport;
    this.recyclerViewReportReasons = recyclerViewReportReasons;
    this.textCopyLink = textCopyLink;
    this.textDescription = textDescription;
    this.textFeedbackMessage = textFeedbackMessage;
    this.textHeader = textHeader;
    this.textReport = textReport;
    this.textSubHeader = textSubHeader;
    this.textThanksMessage = textThanksMessage;
    this.viewNotch = viewNotch;
  }

  /**
   * Inflates with no parent, so the root's XML layout params are not applied until the caller adds
   * the view to a container.
   */
  @NonNull
  public static LayoutOffenceReportBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing a parent with attachToRoot false gives the root layout params from that parent without
   * adding it; true also adds it.
   */
  @NonNull
  public static LayoutOffenceReportBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the library's result to this type; component is the binding component handed to the new
   * binding.
   */
  @Deprecated
  @NonNull
  public static LayoutOffenceReportBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (LayoutOffenceReportBottomSheetBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_offence_report_bottom_sheet, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutOffenceReportBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    return (LayoutOffenceReportBottomSheetBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_offence_report_bottom_sheet, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout; the lookup is keyed by the layout id,
   * so a view from another layout does not yield this binding.
   */
  public static LayoutOffenceReportBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutOffenceReportBottomSheetBinding bind(@NonNull View view, Object component) {
    return (LayoutOffenceReportBottomSheetBinding)bind(component, view, R.layout.layout_offence_report_bottom_sheet);
  }
}
