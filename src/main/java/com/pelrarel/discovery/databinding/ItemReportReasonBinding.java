/*
 * Declares a binding type for the item_report_reason layout that exposes one TextView, along with
 * the static ways to obtain it. The inflate methods and bind(View) that take no component fetch
 * the default binding component and delegate to their deprecated overloads. Those overloads pass
 * the layout id to ViewDataBinding, which either inflates the layout or looks up an existing view.
 */
package com.pelrarel.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrarel.discovery.R;

@SuppressWarnings("unchecked")
public abstract class ItemReportReasonBinding extends ViewDataBinding {
    @NonNull
    public final TextView textReportReason;

    /**
     * Only stores the view it is handed; the subclass decides which mapped view becomes
     * textReportReason.
     */
    public ItemReportReasonBinding(Object bindingComponent, View root, int localFieldCount
        , TextView textReportReason
        ) {
        super(bindingComponent, root, localFieldCount);
        this.textReportReason = textReportReason;
    }

    @NonNull
    public static ItemReportReasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static ItemReportReasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot
        , @Nullable Object bindingComponent) {
        // When attachToRoot is false, root only supplies layout parameters and the caller must add
        // the returned view itself.
        return ViewDataBinding.<ItemReportReasonBinding>inflateInternal(inflater, R.layout.item_report_reason, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemReportReasonBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        return inflate(inflater, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static ItemReportReasonBinding inflate(@NonNull LayoutInflater inflater
        , @Nullable Object bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the returned root view has no parent
        // and no parent-derived layout parameters.
        return ViewDataBinding.<ItemReportReasonBinding>inflateInternal(inflater, R.layout.item_report_reason, null, false, bindingComponent);
    }

    public static ItemReportReasonBinding bind(@NonNull android.view.View view) {
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        return bind(view, bindingComponent);
    }

    @Deprecated
    public static ItemReportReasonBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // The lookup is keyed to item_report_reason, so the cast only holds for a view inflated
        // from that layout.
        return (ItemReportReasonBinding)bind(bindingComponent, view, R.layout.item_report_reason);
    }
}
