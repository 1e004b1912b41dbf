/*
 * Fills ItemYoutubeSortBinding from an inflated item_youtube_sort view and binds no data to it.
 * The public constructor has mapBindings fill a 28-slot array from the id-to-slot table, and the
 * private constructor passes those slots to the parent in its field order. The root in slot 0
 * becomes parentView rather than a separate field. Afterwards only a dirty flag changes: it is
 * non-zero after invalidateAll and zero after executeBindings.
 */
package com.pelrarel.discovery.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrarel.discovery.R;

public class ItemYoutubeSortBindingImpl extends ItemYoutubeSortBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Assigns slots 1 to 27; slot 0 is left for the root. The id view_gradient is the one that
        // fills the viewGradient field through slot 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.videoFrameLayout, 1);
        sViewsWithIds.put(R.id.rootLayout, 2);
        sViewsWithIds.put(R.id.videoFullScreenPlayer, 3);
        sViewsWithIds.put(R.id.spinnerVideoDetails, 4);
        sViewsWithIds.put(R.id.controlFrameView, 5);
        sViewsWithIds.put(R.id.view_gradient, 6);
        sViewsWithIds.put(R.id.layoutExpandedContent, 7);
        sViewsWithIds.put(R.id.layoutDescription, 8);
        sViewsWithIds.put(R.id.titleTextView, 9);
        sViewsWithIds.put(R.id.descriptionTextView, 10);
        sViewsWithIds.put(R.id.tagsTextView, 11);
        sViewsWithIds.put(R.id.textViewReadMore, 12);
        sViewsWithIds.put(R.id.followButton, 13);
        sViewsWithIds.put(R.id.channelNameTextView, 14);
        sViewsWithIds.put(R.id.textViewChannelName, 15);
        sViewsWithIds.put(R.id.channelIconImageView, 16);
        sViewsWithIds.put(R.id.likeButton, 17);
        sViewsWithIds.put(R.id.textLikesCount, 18);
        sViewsWithIds.put(R.id.commentButton, 19);
        sViewsWithIds.put(R.id.textCommentCount, 20);
        sViewsWithIds.put(R.id.shareButton, 21);
        sViewsWithIds.put(R.id.saveButton, 22);
        sViewsWithIds.put(R.id.backBtn, 23);
        sViewsWithIds.put(R.id.appCompatImageView, 24);
        sViewsWithIds.put(R.id.muteImageView, 25);
        sViewsWithIds.put(R.id.linearProgress, 26);
        sViewsWithIds.put(R.id.progressTime, 27);
    }

    public ItemYoutubeSortBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 28 covers the 27 table entries plus the root slot; it must stay above the
        // highest slot number in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ItemYoutubeSortBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's alphabetical parameter order rather than slot order, so
        // appCompatImageView (slot 24) comes first. The root, slot 0, is passed as parentView.
        // Each cast must match the view type in the layout, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ScrollView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (com.google.android.material.slider.Slider) bindings[26]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (android.widget.FrameLayout) bindings[1]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[3]
            , (android.view.View) bindings[6]
            );
        // parentView is the root, so its tag is cleared here; setRootTag then links this binding
        // to root.
        this.parentView.setTag(null);
        setRootTag(root);
        // Called after all fields are set, so the requested rebind never sees a half-built
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is only read or written under this instance's lock, so calls from different
        // threads do not interleave.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing, since this binding holds no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Writes no view; after this, hasPendingBindings returns false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
