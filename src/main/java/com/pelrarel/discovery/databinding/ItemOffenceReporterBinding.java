/*
 * Typed binding for the item_offence_reporter layout, a video item with fields for a player view
 * and its controls, progress and loading views, text labels, emoji and priority images and a
 * floating report button. Instances come from inflating R.layout.item_offence_reporter or from
 * binding a view already inflated from it. Every overload ends in ViewDataBinding.inflateInternal
 * or bind with that layout id. The constructor stores each located view in a final field, so the
 * references stay fixed for the binding's life.
 */
package com.pelrarel.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.slider.Slider;
import com.pelrarel.discovery.R;

public abstract class ItemOffenceReporterBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout controlFrameView;

  @NonNull
  public final LinearLayout emojiView;

  @NonNull
  public final ExtendedFloatingActionButton floatingButtonReportViolation;

  @NonNull
  public final ImageView imageAnimatedEmoji;

  @NonNull
  public final AppCompatImageView imageBack;

  @NonNull
  public final ImageView imageEmojiAnger;

  @NonNull
  public final ImageView imageEmojiHandShake;

  @NonNull
  public final ImageView imageEmojiLaughter;

  @NonNull
  public final ImageView imageEmojiLike;

  @NonNull
  public final ImageView imageEmojiSalute;

  @NonNull
  public final AppCompatImageView imageOptions;

  @NonNull
  public final ImageView imagePriority1;

  @NonNull
  public final ImageView imagePriority2;

  @NonNull
  public final ImageView imagePriority3;

  @NonNull
  public final AppCompatImageView imageShare;

  /**
   * Typed as a Material Slider, not a ProgressBar, so it takes Slider values and listeners.
   */
  @NonNull
  public final Slider linearProgress;

  @NonNull
  public final LottieAnimationView lottieAnim;

  @NonNull
  public final AppCompatImageView muteImageView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final AppCompatTextView progressTime;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ProgressBar spinnerVideoDetails;

  @NonNull
  public final TextView textViewCount;

  @NonNull
  public final TextView textViewLocation;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final FrameLayout videoFrameLayout;

  @NonNull
  public final View view;

  @NonNull
  public final View viewDot;

  @NonNull
  public final View viewGradient;

  /**
   * Takes 29 views in the same alphabetical order as the fields. A caller must keep this exact
   * order: many parameters share a type (ImageView, TextView, View, AppCompatImageView), so a swap
   * would still compile but wire the wrong view.
   */
  public ItemOffenceReporterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout controlFrameView, LinearLayout emojiView,
      ExtendedFloatingActionButton floatingButtonReportViolation, ImageView imageAnimatedEmoji,
      AppCompatImageView imageBack, ImageView imageEmojiAnger, ImageView imageEmojiHandShake,
      ImageView imageEmojiLaughter, ImageView imageEmojiLike, ImageView imageEmojiSalute,
      AppCompatImageView imageOptions, ImageView imagePriority1, ImageView imagePriority2,
      ImageView imagePriority3, AppCompatImageView imageShare, Slider linearProgress,
      LottieAnimationView lottieAnim, AppCompatImageView muteImageView, PlayerView playerView,
      AppCompatTextView progressTime, ConstraintLayout rootLayout,
      ProgressBar spinnerVideoDetails, TextView textViewCount, TextView textViewLocation,
      TextView textViewTitle, FrameLayout videoFrameLayout, View view, View viewDot,
      View viewGradient) {
    // Hands the component, the root and the observed local field count to the base class before
    // the views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.controlFrameView = controlFrameView;
    this.emojiView = emojiView;
    this.floatingButtonReportViolation = floatingButtonReportViolation;
    this.imageAnimatedEmoji = imageAnimatedEmoji;
    this.imageBack = imageBack;
    this.imageEmojiAnger = imageEmojiAnger;
    this.imageEmojiHandShake = imageEmojiHandShake;
    this.imageEmojiLaughter = imageEmojiLaughter;
    this.imageEmojiLike = imageEmojiLike;
    this.imageEmojiSalute = imageEmojiSalute;
    this.imageOptions = imageOptions;
    this.imagePriority1 = imagePriority1;
    this.imagePriority2 = imagePriority2;
    this.imagePriority3 = imagePriority3;
    this.imageShare = imageShare;
    this.linearProgress = linearProgress;
    this.lottieAnim = lottieAnim;
    this.muteImageView = muteImageView;
    this.playerView = playerView;
    this.progressTime = progressTime;
    this.rootLayout = rootLayout;
    this.spinnerVideoDetails = spinnerVideoDetails;
    this.textViewCount = textViewCount;
    this.textViewLocation = textViewLocation;
    this.textViewTitle = textViewTitle;
    this.videoFrameLayout = videoFrameLayout;
    this.view = view;
    this.viewDot = viewDot;
    this.viewGradient = viewGradient;
  }

  @NonNull
  public static ItemOffenceReporterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component; attachToRoot true adds the inflated item to
    // root, false only uses root to build its layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemOffenceReporterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the item's root are not turned into layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemOffenceReporterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_offence_reporter and returns the binding created for it, typed by the explicit
    // type argument.
    return ViewDataBinding.<ItemOffenceReporterBinding>inflateInternal(inflater, R.layout.item_offence_reporter, root, attachToRoot, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemOffenceReporterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemOffenceReporterBinding>inflateInternal(inflater, R.layout.item_offence_reporter, null, false, component);
  }

  public static ItemOffenceReporterBinding bind(@NonNull View view) {
    // Reuses the binding already stored on this view if any, otherwise creates one for
    // item_offence_reporter with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemOffenceReporterBinding bind(@NonNull View view, @Nullable Object component) {
    // Precondition: the view must come from item_offence_reporter, since the result is cast to
    // this binding type.
    return (ItemOffenceReporterBinding)bind(component, view, R.layout.item_offence_reporter);
  }
}
