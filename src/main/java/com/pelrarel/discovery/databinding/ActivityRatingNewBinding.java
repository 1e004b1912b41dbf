/*
 * Typed binding for the activity_rating_new layout, whose only referenced view is a
 * FragmentContainerView kept in fcv. Instances come from inflate, which inflates
 * R.layout.activity_rating_new, or from bind, which attaches to a view already inflated from it.
 * The one- and three-argument overloads fill in DataBindingUtil's default component and delegate
 * to the deprecated overloads that take it.
 */
package com.pelrarel.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.pelrarel.discovery.R;

public abstract class ActivityRatingNewBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView fcv;

  /**
   * Receives the container view found by the subclass; the final field fixes this fragment host
   * for the binding's life.
   */
  public ActivityRatingNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fcv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fcv = fcv;
  }

  @NonNull
  public static ActivityRatingNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRatingNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attachToRoot false, so the caller must place the returned root in a
    // view hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityRatingNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRatingNewBinding>inflateInternal(inflater, R.layout.activity_rating_new, root, attachToRoot, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityRatingNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRatingNewBinding>inflateInternal(inflater, R.layout.activity_rating_new, null, false, component);
  }

  public static ActivityRatingNewBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_rating_new, reusing any binding already stored
    // on it.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityRatingNewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRatingNewBinding)bind(component, view, R.layout.activity_rating_new);
  }
}
