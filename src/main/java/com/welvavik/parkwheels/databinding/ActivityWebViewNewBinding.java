/*
 * Holds typed references to the views of the activity_web_view_new layout, including two WebView
 * instances, three Lottie animation views and a toolbar, and creates the binding through static
 * factories. The inflate overloads reach ViewDataBinding.inflateInternal and the bind overloads
 * reach ViewDataBinding.bind, both with R.layout.activity_web_view_new, so the returned object is
 * the subclass registered for that layout. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(); the deprecated ones take it from the caller.
 */
package com.welvavik.parkwheels.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welvavik.parkwheels.R;

public abstract class ActivityWebViewNewBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout beforeProgressLL;

  @NonNull
  public final LottieAnimationView carLoader;

  @NonNull
  public final FloatingActionButton fabBackButton;

  @NonNull
  public final FrameLayout fragmentContainerWeb;

  @NonNull
  public final ConstraintLayout loaderWebLayout;

  @NonNull
  public final LinearLayout paymentLoader;

  @NonNull
  public final AppCompatTextView processingTv1;

  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final LottieAnimationView progressBarPayment;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final WebView webView;

  @NonNull
  public final WebView webViewHtmlLoader;

  /**
   * Fields are filled once here and are final, so every view is fixed for the binding's life; the
   * subclass must pass non-null views in exactly this order.
   */
  public ActivityWebViewNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout beforeProgressLL, LottieAnimationView carLoader,
      FloatingActionButton fabBackButton, FrameLayout fragmentContainerWeb,
      ConstraintLayout loaderWebLayout, LinearLayout paymentLoader, AppCompatTextView processingTv1,
      LottieAnimationView progressBar, LottieAnimationView progressBarPayment,
      ConstraintLayout rootContainer, MaterialToolbar toolbar, WebView webView,
      WebView webViewHtmlLoader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.beforeProgressLL = beforeProgressLL;
    this.carLoader = carLoader;
    this.fabBackButton = fabBackButton;
    this.fragmentContainerWeb = fragmentContainerWeb;
    this.loaderWebLayout = loaderWebLayout;
    this.paymentLoader = paymentLoader;
    this.processingTv1 = processingTv1;
    this.progressBar = progressBar;
    this.progressBarPayment = progressBarPayment;
    this.rootContainer = rootContainer;
    this.toolbar = toolbar;
    this.webView = webView;
    this.webViewHtmlLoader = webViewHtmlLoader;
  }

  /**
   * Inflates detached, with no parent; the root container is not shown until the caller adds
   * getRoot() to the window or a view group.
   */
  @NonNull
  public static ActivityWebViewNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWebViewNewBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    // A null parent and attachToParent false go to inflateInternal, matching the single-argument
    // contract.
    return (ActivityWebViewNewBinding)inflateInternal(inflater, R.layout.activity_web_view_new, null, false, component);
  }

  /**
   * parent gives the root its layout params; with attachToParent true the root is also added to
   * parent during inflation.
   */
  @NonNull
  public static ActivityWebViewNewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWebViewNewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    // The cast is valid because the library maps R.layout.activity_web_view_new to a subclass of
    // this type.
    return (ActivityWebViewNewBinding)inflateInternal(inflater, R.layout.activity_web_view_new, parent, attachToParent, component);
  }

  /**
   * Builds the binding over an existing view without inflating, which needs that view to be the
   * root of activity_web_view_new.
   */
  public static ActivityWebViewNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWebViewNewBinding bind(@NonNull View view, Object component) {
    // Passing the layout id lets the library find the binding type for this layout.
    return (ActivityWebViewNewBinding)bind(component, view, R.layout.activity_web_view_new);
  }
}
