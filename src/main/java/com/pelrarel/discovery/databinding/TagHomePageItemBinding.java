/*
 * Exposes a CardView and an AppCompatTextView from the tag_home_page_item layout for a tag entry.
 * The root view is not a field here; callers reach it through getRoot(). The inflate overloads all
 * reach ViewDataBinding.inflateInternal with that layout id, bind wraps an existing view from it,
 * and the shorter overloads supply DataBindingUtil.getDefaultComponent().
 */
package com.pelrarel.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrarel.discovery.R;

public abstract class TagHomePageItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView tagCard;

  @NonNull
  public final AppCompatTextView tagName;

  /**
   * Stores the two child views that the subclass has already found; the root goes to the base
   * class only.
   */
  public TagHomePageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView tagCard, AppCompatTextView tagName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tagCard = tagCard;
    this.tagName = tagName;
  }

  @NonNull
  public static TagHomePageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing a parent with attachToRoot false gives the root layout params from that parent without
   * adding it to the parent.
   */
  @NonNull
  public static TagHomePageItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TagHomePageItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return (TagHomePageItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.tag_home_page_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static TagHomePageItemBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    return (TagHomePageItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.tag_home_page_item, null, false, component);
  }

  /**
   * Wraps a view already inflated from tag_home_page_item; the layout id decides which binding
   * class the library builds.
   */
  public static TagHomePageItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TagHomePageItemBinding bind(@NonNull View view, Object component) {
    return (TagHomePageItemBinding)bind(component, view, R.layout.tag_home_page_item);
  }
}
