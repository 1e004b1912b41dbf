/*
 * Holds references to the views of an inflated layout and never writes data into them. The public
 * constructor walks the root once through mapBindings, which fills a 30-slot array using the
 * id-to-slot table in the static block. The private constructor hands those slots to the parent
 * type and keeps slot 0 as the root CoordinatorLayout. After that, the remaining methods only move
 * the dirty flag between non-zero and zero.
 */
package com.pelrarel.discovery.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrarel.discovery.R;

public class ItemOffenceReporterBindingImpl extends ItemOffenceReporterBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to a slot in the bindings array; no id maps to slot 0 because the root
        // view takes it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.videoFrameLayout, 1);
        sViewsWithIds.put(R.id.rootLayout, 2);
        sViewsWithIds.put(R.id.playerView, 3);
        sViewsWithIds.put(R.id.view, 4);
        sViewsWithIds.put(R.id.imageOptions, 5);
        sViewsWithIds.put(R.id.imageShare, 6);
        sViewsWithIds.put(R.id.imageBack, 7);
        sViewsWithIds.put(R.id.muteImageView, 8);
        sViewsWithIds.put(R.id.spinnerVideoDetails, 9);
        sViewsWithIds.put(R.id.viewGradient, 10);
        sViewsWithIds.put(R.id.controlFrameView, 11);
        sViewsWithIds.put(R.id.textViewLocation, 12);
        sViewsWithIds.put(R.id.textViewTitle, 13);
        sViewsWithIds.put(R.id.floatingButtonReportViolation, 14);
        sViewsWithIds.put(R.id.imageEmojiSalute, 15);
        sViewsWithIds.put(R.id.imageEmojiHandShake, 16);
        sViewsWithIds.put(R.id.imageEmojiLaughter, 17);
        sViewsWithIds.put(R.id.imageEmojiAnger, 18);
        sViewsWithIds.put(R.id.imageEmojiLike, 19);
        sViewsWithIds.put(R.id.imageAnimatedEmoji, 20);
        sViewsWithIds.put(R.id.emojiView, 21);
        sViewsWithIds.put(R.id.imagePriority3, 22);
        sViewsWithIds.put(R.id.imagePriority2, 23);
        sViewsWithIds.put(R.id.imagePriority1, 24);
        sViewsWithIds.put(R.id.viewDot, 25);
        sViewsWithIds.put(R.id.textViewCount, 26);
        sViewsWithIds.put(R.id.lottieAnim, 27);
        sViewsWithIds.put(R.id.linearProgress, 28);
        sViewsWithIds.put(R.id.progressTime, 29);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ItemOffenceReporterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 30 covers the 29 table entries plus the root; it must stay larger than the
        // highest slot number in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ItemOffenceReporterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the alphabetical order of the view ids, not slot order, so
        // controlFrameView (slot 11) comes first and viewGradient (slot 10) comes last. Each cast
        // must match both the slot its id has in the static table and the view's type in the
        // layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[21]
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[14]
            , (android.widget.ImageView) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (com.google.android.material.slider.Slider) bindings[28]
            , (com.airbnb.lottie.LottieAnimationView) bindings[27]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.FrameLayout) bindings[1]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[10]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Slot 0 is the layout root, which has no id entry; its tag is cleared once mapping is
        // done, and setRootTag then links this binding to root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so every view field is set before a rebind is requested; hasPendingBindings
        // stays true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is only read or written under this instance's lock, so invalidation and
        // rebinding on different threads do not interleave.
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
        // Returns true for any variableId and stores nothing, since this binding holds no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count passed above is 0), so no change
        // ever asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Writes no view; clearing the flag is its only effect.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
