/*
 * Exposes the views of the activity_hard_update layout as public final fields, so callers reach
 * them without findViewById. Each static inflate and bind factory ends in a ViewDataBinding call
 * with R.layout.activity_hard_update, which creates the concrete binding. The deprecated overloads
 * pass their extra Object as the binding component, and the rest pass null. The constructor only
 * stores the views it is given.
 */
package com.welvavik.parkwheels.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.welvavik.parkwheels.R;

public abstract class ActivityHardUpdateBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout newFeatureFirstContainer;

    @NonNull
    public final AppCompatTextView newFeatureFirstTv;

    @NonNull
    public final LinearLayout newFeatureFourthContainer;

    @NonNull
    public final AppCompatTextView newFeatureFourthTv;

    @NonNull
    public final LinearLayout newFeatureSecondContainer;

    @NonNull
    public final AppCompatTextView newFeatureSecondTv;

    @NonNull
    public final LinearLayout newFeatureThirdContainer;

    @NonNull
    public final AppCompatTextView newFeatureThirdTv;

    @NonNull
    public final ScrollView newFeaturesContainer;

    @NonNull
    public final AppCompatTextView subTitleTv;

    @NonNull
    public final AppCompatTextView titleTv;

    /**
     * The layout id is update_btn; the field name drops the underscore and uses camel case.
     */
    @NonNull
    public final MaterialButton updateBtn;

    /**
     * Inflates with no parent and attachToRoot false, so the caller must still place getRoot() in
     * the view hierarchy.
     */
    @NonNull
    public static ActivityHardUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static ActivityHardUpdateBinding inflate(@NonNull LayoutInflater inflater, Object obj) {
        return (ActivityHardUpdateBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_hard_update, null, false, obj);
    }

    /**
     * Expects the root view of an already inflated activity_hard_update layout.
     */
    public static ActivityHardUpdateBinding bind(@NonNull View view) {
        return bind(view, null);
    }

    @Deprecated
    public static ActivityHardUpdateBinding bind(@NonNull View view, Object obj) {
        return (ActivityHardUpdateBinding) ViewDataBinding.bind(obj, view, R.layout.activity_hard_update);
    }

    /**
     * With attachToRoot true the new view is added to root; with false, root only supplies layout
     * parameters.
     */
    @NonNull
    public static ActivityHardUpdateBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    @NonNull
    public static ActivityHardUpdateBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object obj) {
        return (ActivityHardUpdateBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_hard_update, root, attachToRoot, obj);
    }

    /**
     * Parameters follow alphabetical field order, not the order of the id table, so the
     * implementation passes slot 4 first and slot 12 last.
     */
    public ActivityHardUpdateBinding(Object obj, View root, int localFieldCount, LinearLayout newFeatureFirstContainer, AppCompatTextView newFeatureFirstTv, LinearLayout newFeatureFourthContainer, AppCompatTextView newFeatureFourthTv, LinearLayout newFeatureSecondContainer, AppCompatTextView newFeatureSecondTv, LinearLayout newFeatureThirdContainer, AppCompatTextView newFeatureThirdTv, ScrollView newFeaturesContainer, AppCompatTextView subTitleTv, AppCompatTextView titleTv, MaterialButton updateBtn) {
        super(obj, root, localFieldCount);
        this.newFeatureFirstContainer = newFeatureFirstContainer;
        this.newFeatureFirstTv = newFeatureFirstTv;
        this.newFeatureFourthContainer = newFeatureFourthContainer;
        this.newFeatureFourthTv = newFeatureFourthTv;
        this.newFeatureSecondContainer = newFeatureSecondContainer;
        this.newFeatureSecondTv = newFeatureSecondTv;
        this.newFeatureThirdContainer = newFeatureThirdContainer;
        this.newFeatureThirdTv = newFeatureThirdTv;
        this.newFeaturesContainer = newFeaturesContainer;
        this.subTitleTv = subTitleTv;
        this.titleTv = titleTv;
        this.updateBtn = updateBtn;
    }
}
