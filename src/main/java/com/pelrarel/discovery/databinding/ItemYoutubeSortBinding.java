/*
 * Declares the binding type for the item_youtube_sort layout and exposes 28 of its views as final
 * public fields, among them a PlayerView, a Slider, a ProgressBar, a ScrollView and several image
 * and text views. The constructor only stores the views it is handed, matching them by parameter
 * position, so the subclass that maps the layout decides which view lands in which field. Callers
 * get an instance through inflate, which builds a new view tree, or through bind, which wraps an
 * existing one. The overloads without a component fetch the default component and forward to the
 * deprecated ones.
 */
package com.pelrarel.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.slider.Slider;
import com.pelrarel.discovery.R;

@SuppressWarnings("unchecked")
public abstract class ItemYoutubeSortBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView appCompatImageView;
    @NonNull
    public final AppCompatImageView backBtn;
    @NonNull
    public final ShapeableImageView channelIconImageView;
    @NonNull
    public final AppCompatTextView channelNameTextView;
    @NonNull
    public final AppCompatImageView commentButton;
    @NonNull
    public final ConstraintLayout controlFrameView;
    @NonNull
    public final AppCompatTextView descriptionTextView;
    @NonNull
    public final AppCompatTextView followButton;
    @NonNull
    public final ConstraintLayout layoutDescription;
    @NonNull
    public final ScrollView layoutExpandedContent;
    @NonNull
    public final AppCompatImageView likeButton;
    @NonNull
    public final Slider linearProgress;
    @NonNull
    public final AppCompatImageView muteImageView;
    /**
     * This is the layout root itself; the subclass fills it from slot 0 instead of from an id
     * entry.
     */
    @NonNull
    public final CoordinatorLayout parentView;
    @NonNull
    public final AppCompatTextView progressTime;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final AppCompatImageView saveButton;
    @NonNull
    public final AppCompatImageView shareButton;
    @NonNull
    public final ProgressBar spinnerVideoDetails;
    @NonNull
    public final AppCompatTextView tagsTextView;
    @NonNull
    public final AppCompatTextView textCommentCount;
    @NonNull
    public final AppCompatTextView textLikesCount;
    @NonNull
    public final AppCompatTextView textViewChannelName;
    @NonNull
    public final AppCompatTextView textViewReadMore;
    @NonNull
    public final AppCompatTextView titleTextView;
    @NonNull
    public final FrameLayout videoFrameLayout;
    @NonNull
    public final PlayerView videoFullScreenPlayer;
    /**
     * A plain View, so it carries no content of its own and is reached only for its size, position
     * or background.
     */
    @NonNull
    public final View viewGradient;

    /**
     * Parameters are in alphabetical order of field name, and a subclass must pass views in
     * exactly this order. The compiler cannot catch a swap between two views of the same type,
     * such as two of the many AppCompatTextView arguments, and such a swap would silently wire the
     * wrong view to a field.
     */
    public ItemYoutubeSortBinding(Object bindingComponent, View root, int localFieldCount
        , AppCompatImageView appCompatImageView
        , AppCompatImageView backBtn
        , ShapeableImageView channelIconImageView
        , AppCompatTextView channelNameTextView
        , AppCompatImageView commentButton
        , ConstraintLayout controlFrameView
        , AppCompatTextView descriptionTextView
        , AppCompatTextView followButton
        , ConstraintLayout layoutDescription
        , ScrollView layoutExpandedContent
        , AppCompatImageView likeButton
        , Slider linearProgress
        , AppCompatImageView muteImageView
        , CoordinatorLayout parentView
        , AppCompatTextView progressTime
        , RelativeLayout rootLayout
        , AppCompatImageView saveButton
        , AppCompatImageView shareButton
        , ProgressBar spinnerVideoDetails
        , AppCompatTextView tagsTextView
        , AppCompatTextView textCommentCount
        , AppCompatTextView textLikesCount
        , AppCompatTextView textViewChannelName
        , AppCompatTextView textViewReadMore
        , AppCompatTextView titleTextView
        , FrameLayout videoFrameLayout
        , PlayerView videoFullScreenPlayer
        , View viewGradient
        ) {
        // localFieldCount goes to ViewDataBinding unchanged; the subclass passes 0.
        super(bindingComponent, root, localFieldCount);
        this.appCompatImageView = appCompatImageView;
        this.backBtn = backBtn;
        this.channelIconImageView = channelIconImageView;
        this.channelNameTextView = channelNameTextView;
        this.commentButton = commentButton;
        this.controlFrameView = controlFrameView;
        this.descriptionTextView = descriptionTextView;
        this.followButton = followButton;
        this.layoutDescription = layoutDescription;
        this.layoutExpandedContent = layoutExpandedContent;
        this.likeButton = likeButton;
        this.linearProgress = linearProgress;
        this.muteImageView = muteImageView;
        this.parentView = parentView;
        this.progressTime = progressTime;
        this.rootLayout = rootLayout;
        this.saveButton = saveButton;
        this.shareButton = shareButton;
        this.spinnerVideoDetails = spinnerVideoDetails;
        this.tagsTextView = tagsTextView;
        this.textCommentCount = textCommentCount;
        this.textLikesCount = textLikesCount;
        this.textViewChannelName = textViewChannelName;
        this.textViewReadMore = textViewReadMore;
        this.titleTextView = titleTextView;
        this.videoFrameLayout = videoFrameLayout;
        this.videoFullScreenPlayer = videoFullScreenPlayer;
        this.viewGradient = viewGradient;
    }

    @NonNull
    public static ItemYoutubeSortBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static ItemYoutubeSortBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot
        , @Nullable Object bindingComponent) {
        // Inflates R.layout.item_youtube_sort; the view fields are filled by whatever subclass is
        // created for that layout.
        return ViewDataBinding.<ItemYoutubeSortBinding>inflateInternal(inflater, R.layout.item_youtube_sort, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemYoutubeSortBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        return inflate(inflater, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static ItemYoutubeSortBinding inflate(@NonNull LayoutInflater inflater
        , @Nullable Object bindingComponent) {
        // Passes a null parent and attachToRoot false, so the caller must place the returned root
        // view in a hierarchy itself.
        return ViewDataBinding.<ItemYoutubeSortBinding>inflateInternal(inflater, R.layout.item_youtube_sort, null, false, bindingComponent);
    }

    public static ItemYoutubeSortBinding bind(@NonNull android.view.View view) {
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        return bind(view, bindingComponent);
    }

    @Deprecated
    public static ItemYoutubeSortBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // The lookup is keyed to item_youtube_sort, so the cast only holds for a view inflated
        // from that layout.
        return (ItemYoutubeSortBinding)bind(bindingComponent, view, R.layout.item_youtube_sort);
    }
}
