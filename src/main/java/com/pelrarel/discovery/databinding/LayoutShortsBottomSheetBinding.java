/*
 * Typed access to the three views of the shorts bottom sheet, a root LinearLayout plus repost and
 * share text views, created from layout_shorts_bottom_sheet. Each inflate overload reaches
 * ViewDataBinding.inflateInternal with that layout id. bind attaches a binding to a view already
 * inflated from it, and the shorter overloads fill in DataBindingUtil.getDefaultComponent().
 */
package com.pelrarel.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrarel.discovery.R;

public abstract class LayoutShortsBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomSheetRoot;

  @NonNull
  public final TextView textRepost;

  @NonNull
  public final TextView textSharePost;

  /**
   * Called by the subclass with views it has already found; the parent keeps the root and tracks
   * _localFieldCount observed fields.
   */
  public LayoutShortsBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bottomSheetRoot, TextView textRepost,
      TextView textSharePost) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheetRoot = bottomSheetRoot;
    this.textRepost = textRepost;
    this.textSharePost = textSharePost;
  }

  /**
   * Inflates with no parent, so the result is attached nowhere until the caller adds getRoot() to
   * a container.
   */
  @NonNull
  public static LayoutShortsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutShortsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutShortsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (LayoutShortsBottomSheetBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_shorts_bottom_sheet, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutShortsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    return (LayoutShortsBottomSheetBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_shorts_bottom_sheet, null, false, component);
  }

  /**
   * For a view that came from this layout by other means; the layout id passed on tells the
   * library which binding class to build.
   */
  public static LayoutShortsBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutShortsBottomSheetBinding bind(@NonNull View view, Object component) {
    return (LayoutShortsBottomSheetBinding)bind(component, view, R.layout.layout_shorts_bottom_sheet);
  }
}
