/*
 * Typed binding for the activity_youtube_sort layout, exposing a RecyclerView and a ViewPager2 as
 * final fields. Callers create it by inflating R.layout.activity_youtube_sort or by binding a view
 * already inflated from it. Every overload funnels into ViewDataBinding.inflateInternal or bind
 * with that layout id, using DataBindingUtil's default component when none is given.
 */
package com.pelrarel.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.pelrarel.discovery.R;

public abstract class ActivityYoutubeSortBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Stores the list and pager views the subclass found; both fields are set once here and never
   * reassigned.
   */
  public ActivityYoutubeSortBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, ViewPager2 viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.viewpager = viewpager;
  }

  @NonNull
  public static ActivityYoutubeSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot true adds the inflated root to the given
    // parent, false only uses the parent to build layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityYoutubeSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityYoutubeSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityYoutubeSortBinding>inflateInternal(inflater, R.layout.activity_youtube_sort, root, attachToRoot, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityYoutubeSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityYoutubeSortBinding>inflateInternal(inflater, R.layout.activity_youtube_sort, null, false, component);
  }

  public static ActivityYoutubeSortBinding bind(@NonNull View view) {
    // Returns the binding already tied to this view if there is one, otherwise creates one for
    // this layout with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityYoutubeSortBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityYoutubeSortBinding)bind(component, view, R.layout.activity_youtube_sort);
  }
}
