/*
 * Binds the activity_guide views to the fields of ActivityGuideBinding by mapping each view id to
 * a slot in an array, and keeps a single dirty flag. The public constructor collects the views.
 * The private one casts them and hands them up, then tags the root and requests a first rebind.
 * executeBindings evaluates no expressions, so a rebind only resets the flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import musicplayer.bass.equalizer.R;

public class ActivityGuideBindingImpl extends ActivityGuideBinding  {

    /**
     * Maps each view id to its index in the bindings array. Index 0 is kept for the root
     * ConstraintLayout, so these 15 ids occupy indexes 1 to 15.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.cover, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.content, 4);
        sViewsWithIds.put(R.id.help_line, 5);
        sViewsWithIds.put(R.id.point_1, 6);
        sViewsWithIds.put(R.id.point_2, 7);
        sViewsWithIds.put(R.id.point_3, 8);
        sViewsWithIds.put(R.id.point_4, 9);
        sViewsWithIds.put(R.id.point_1_1, 10);
        sViewsWithIds.put(R.id.point_2_1, 11);
        sViewsWithIds.put(R.id.point_3_1, 12);
        sViewsWithIds.put(R.id.point_4_1, 13);
        sViewsWithIds.put(R.id.tv_next, 14);
        sViewsWithIds.put(R.id.ad_layout, 15);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityGuideBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 16 is the highest index in sViewsWithIds plus one. Adding an id at index 16
        // without raising the count would leave that view no slot in the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }
    private ActivityGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parameter order of the ActivityGuideBinding constructor, not the
        // index order. For example, bindings[15], the ad_layout view, comes first as adLayout, and
        // bindings[1] comes last as viewPager.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (androidx.viewpager2.widget.ViewPager2) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears any tag on the root before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because executeBindings never reads individual bits. This
                // value also replaces the all-ones starting value of the field.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until executeBindings has run, because every write to
            // the flag other than that reset makes it nonzero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag is the whole rebind. The views keep the state they were inflated
            // with.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
