/*
 * Binding for the empty_item layout, which has no views with ids, so the class carries no view
 * fields. It serves only to inflate R.layout.empty_item or to bind an existing view of it. Every
 * overload ends in ViewDataBinding.inflateInternal or bind, and the short overloads supply
 * DataBindingUtil's default component.
 */
package com.pelrarel.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrarel.discovery.R;

public abstract class EmptyItemBinding extends ViewDataBinding {
  /**
   * Takes no views, only the component, the root and the count of observed local fields.
   */
  public EmptyItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static EmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is not attached to any hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static EmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EmptyItemBinding>inflateInternal(inflater, R.layout.empty_item, root, attachToRoot, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static EmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EmptyItemBinding>inflateInternal(inflater, R.layout.empty_item, null, false, component);
  }

  public static EmptyItemBinding bind(@NonNull View view) {
    // Reuses a binding already stored on the view, otherwise creates one for empty_item.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static EmptyItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (EmptyItemBinding)bind(component, view, R.layout.empty_item);
  }
}
