/*
 * Fills ActivitySkinCustomBinding from the activity_skin_custom layout. The public constructor
 * asks mapBindings for an array of 17 slots indexed by sViewsWithIds. The private constructor
 * casts each slot and passes it up, clears and sets the root tag, and marks the binding dirty.
 * executeBindings only resets the dirty flag, so the views are never changed after inflation.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import musicplayer.bass.equalizer.R;

public class ActivitySkinCustomBindingImpl extends ActivitySkinCustomBinding  {

    /**
     * Maps the 16 view ids to indexes 1 to 16. Index 0 is the root ConstraintLayout, read
     * separately as mboundView0.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg, 1);
        sViewsWithIds.put(R.id.bg_cover, 2);
        sViewsWithIds.put(R.id.back, 3);
        sViewsWithIds.put(R.id.done, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.custom_cover, 6);
        sViewsWithIds.put(R.id.custom_bg, 7);
        sViewsWithIds.put(R.id.custom_content, 8);
        sViewsWithIds.put(R.id.bottom_option_layout, 9);
        sViewsWithIds.put(R.id.tv_alpha, 10);
        sViewsWithIds.put(R.id.seekbar_alpha, 11);
        sViewsWithIds.put(R.id.tv_blur, 12);
        sViewsWithIds.put(R.id.seekbar_blur, 13);
        sViewsWithIds.put(R.id.tv_alpha_value, 14);
        sViewsWithIds.put(R.id.tv_blur_value, 15);
        sViewsWithIds.put(R.id.ad_layout, 16);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivitySkinCustomBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The size 17 is one more than the largest index, 16 for ad_layout. A larger new index
        // needs a larger size.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }
    private ActivitySkinCustomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the layout's view types, and their order must match the parent's
        // parameters. For example, customBackground receives bindings[7] (custom_bg) while
        // customCover receives bindings[6] (custom_cover), so the index order differs from the
        // argument order.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[7]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[8]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.SeekBar) bindings[11]
            , (android.widget.SeekBar) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes any existing root tag before setRootTag attaches this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever set. Any nonzero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the same lock that invalidateAll and executeBindings use to
            // write it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all a rebind does, because no view property is bound here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
