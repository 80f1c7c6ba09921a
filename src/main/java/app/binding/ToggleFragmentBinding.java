/*
 * Binds the toggle fragment screen. Its ConstraintLayout root contains an AppBarLayout, a
 * TopBarView, a SwipeRefreshLayout, a ViewPager2, a recent list with its title row, a delete-all
 * icon, a history text, an ad frame, and a permission tip with an allow button. inflate creates
 * the tree from the layout, and bind resolves all eleven children by id in field order before any
 * binding is built. The first absent id halts the sequence and is reported by resource name in a
 * NullPointerException. Callers therefore either get every view or an exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.res.LayoutRes;
import app.res.ViewIds;
import com.fenvaro.videolibrary.widget.view.TopBarView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Exposes eleven non-null child views plus the root. Every field is final, so a binding always
 * refers to views of the one tree that was passed to bind.
 */
public final class ToggleFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final TextView btnAllow;

    @NonNull
    public final AppCompatImageView deleteAll;

    @NonNull
    public final TextView history;

    @NonNull
    public final FrameLayout layoutAds;

    /**
     * The binding only locates this SwipeRefreshLayout and registers no refresh listener on it.
     */
    @NonNull
    public final SwipeRefreshLayout layoutRefresh;

    @NonNull
    public final ConstraintLayout permissionTip;

    @NonNull
    public final RecyclerView recentList;

    @NonNull
    public final ConstraintLayout recentTitleLayout;

    @NonNull
    public final TopBarView topBar;

    /**
     * The binding sets no adapter on this ViewPager2; it only exposes the view.
     */
    @NonNull
    public final ViewPager2 viewPager;

    private ToggleFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
                                  @NonNull TextView btnAllow, @NonNull AppCompatImageView deleteAll,
                                  @NonNull TextView history, @NonNull FrameLayout layoutAds,
                                  @NonNull SwipeRefreshLayout layoutRefresh,
                                  @NonNull ConstraintLayout permissionTip, @NonNull RecyclerView recentList,
                                  @NonNull ConstraintLayout recentTitleLayout, @NonNull TopBarView topBar,
                                  @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.btnAllow = btnAllow;
        this.deleteAll = deleteAll;
        this.history = history;
        this.layoutAds = layoutAds;
        this.layoutRefresh = layoutRefresh;
        this.permissionTip = permissionTip;
        this.recentList = recentList;
        this.recentTitleLayout = recentTitleLayout;
        this.topBar = topBar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToggleFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater only uses parent for layout params. Attaching happens by hand when
        // attachToParent is true, and then parent must be non-null.
        View root = inflater.inflate(LayoutRes.video_fragment_toggle2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToggleFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // findChildViewById searches below the root, not the root itself. Each id looked up
            // here must therefore belong to a descendant of the ConstraintLayout root.
            id = ViewIds.appbar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ViewIds.btn_allow;
            TextView btnAllow = ViewBindings.findChildViewById(rootView, id);
            if (btnAllow == null) {
                break missingId;
            }

            id = ViewIds.delete_all;
            AppCompatImageView deleteAll = ViewBindings.findChildViewById(rootView, id);
            if (deleteAll == null) {
                break missingId;
            }

            id = ViewIds.history;
            TextView history = ViewBindings.findChildViewById(rootView, id);
            if (history == null) {
                break missingId;
            }

            id = ViewIds.layout_ads;
            FrameLayout layoutAds = ViewBindings.findChildViewById(rootView, id);
            if (layoutAds == null) {
                break missingId;
            }

            id = ViewIds.layout_refresh;
            SwipeRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
            if (layoutRefresh == null) {
                break missingId;
            }

            // Typed as ConstraintLayout like the root, but it is a separate child found by the
            // permission_tip id.
            id = ViewIds.permission_tip;
            ConstraintLayout permissionTip = ViewBindings.findChildViewById(rootView, id);
            if (permissionTip == null) {
                break missingId;
            }

            id = ViewIds.recent_list;
            RecyclerView recentList = ViewBindings.findChildViewById(rootView, id);
            if (recentList == null) {
                break missingId;
            }

            id = ViewIds.recent_title_layout;
            ConstraintLayout recentTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (recentTitleLayout == null) {
                break missingId;
            }

            id = ViewIds.top_bar;
            TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = ViewIds.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root cast needs a ConstraintLayout at the top of the layout. With all eleven
            // children found, this cast is the only remaining failure point before construction.
            return new ToggleFragmentBinding((ConstraintLayout) rootView, appBar, btnAllow, deleteAll,
                    history, layoutAds, layoutRefresh, permissionTip, recentList, recentTitleLayout, topBar,
                    viewPager);
        }
        // For example, if only recent_list is absent, the first seven lookups succeed, id holds
        // recent_list, and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
