/*
 * Holds typed references to the views of the fragment_cutter_saved layout. inflate creates the
 * layout and hands its root to bind. bind finds every required child by id and then either builds
 * the binding through the private constructor or throws, naming the first child it could not find.
 * The layout and ids come from BassCutterLayouts and ViewIds, not R, and the fields never change
 * after construction.
 */
package app.cutter.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvaro.basscutter.BassCutterLayouts;
import com.fenvaro.basscutter.ViewIds;
import com.fenvaro.basscutter.view.CutterSeekBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View Binding for fragment_cutter_saved
 */
public final class CutterBinding implements ViewBinding {
    /**
     * The inflated layout's top view, returned by getRoot; bind casts whatever view it is given to
     * ConstraintLayout, so a root of another type fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every public field below is non-null once a binding exists, since bind throws before
     * constructing if any lookup comes back empty.
     */
    @NonNull
    public final FrameLayout adLayout;

    @NonNull
    public final TextView btnAlarm;

    @NonNull
    public final TextView btnNotification;

    @NonNull
    public final TextView btnRename;

    @NonNull
    public final TextView btnRingtone;

    @NonNull
    public final TextView btnShare;

    @NonNull
    public final ImageView itemIcon;

    @NonNull
    public final CutterSeekBar itemSeekbar;

    @NonNull
    public final TextView itemSubtitle;

    @NonNull
    public final TextView itemTitle;

    @NonNull
    public final LinearLayout setAsLayout;

    @NonNull
    public final ImageView toolbarBack;

    @NonNull
    public final ImageView toolbarCreation;

    @NonNull
    public final FrameLayout toolbarGift;

    @NonNull
    public final ImageView toolbarHome;

    @NonNull
    public final TextView toolbarTitle;

    /**
     * Private, so bind is the only way in; it copies the found views into the fields without
     * further checks.
     */
    private CutterBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout adLayout,
            @NonNull TextView btnAlarm,
            @NonNull TextView btnNotification,
            @NonNull TextView btnRename,
            @NonNull TextView btnRingtone,
            @NonNull TextView btnShare,
            @NonNull ImageView itemIcon,
            @NonNull CutterSeekBar itemSeekbar,
            @NonNull TextView itemSubtitle,
            @NonNull TextView itemTitle,
            @NonNull LinearLayout setAsLayout,
            @NonNull ImageView toolbarBack,
            @NonNull ImageView toolbarCreation,
            @NonNull FrameLayout toolbarGift,
            @NonNull ImageView toolbarHome,
            @NonNull TextView toolbarTitle) {
        this.rootView = rootView;
        this.adLayout = adLayout;
        this.btnAlarm = btnAlarm;
        this.btnNotification = btnNotification;
        this.btnRename = btnRename;
        this.btnRingtone = btnRingtone;
        this.btnShare = btnShare;
        this.itemIcon = itemIcon;
        this.itemSeekbar = itemSeekbar;
        this.itemSubtitle = itemSubtitle;
        this.itemTitle = itemTitle;
        this.setAsLayout = setAsLayout;
        this.toolbarBack = toolbarBack;
        this.toolbarCreation = toolbarCreation;
        this.toolbarGift = toolbarGift;
        this.toolbarHome = toolbarHome;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CutterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false even when attaching, so a given parent still supplies
        // the layout params, and the view is added by hand below.
        View root = inflater.inflate(BassCutterLayouts.fragment_cutter_saved, parent, false);
        if (attachToParent) {
            // The parent must be non-null when attachToParent is true, because it is dereferenced
            // here.
            parent.addView(root);
        }
        // bind runs the same lookups whether or not the view was attached.
        return bind(root);
    }

    /**
     * The children are checked in field order; the first missing one ends the lookups with an
     * exception naming its id.
     */
    @NonNull
    public static CutterBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; each step sets it before searching, so when a
        // lookup breaks out it still names the view that was missing.
        int id;
        // The labeled block lets each failed lookup jump past the constructor to the throw below;
        // success returns from inside the block, so the code after it runs only on a miss.
        missingId: {
            id = ViewIds.ad_layout;
            // A view found under this id but of another class fails the cast with
            // ClassCastException, not with the missing-view exception.
            FrameLayout adLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (adLayout == null) {
                break missingId;
            }

            id = ViewIds.btn_alarm;
            TextView btnAlarm = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnAlarm == null) {
                break missingId;
            }

            id = ViewIds.btn_notification;
            TextView btnNotification = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnNotification == null) {
                break missingId;
            }

            id = ViewIds.btn_rename;
            TextView btnRename = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnRename == null) {
                break missingId;
            }

            id = ViewIds.btn_ringtone;
            TextView btnRingtone = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnRingtone == null) {
                break missingId;
            }

            id = ViewIds.btn_share;
            TextView btnShare = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnShare == null) {
                break missingId;
            }

            id = ViewIds.item_icon;
            ImageView itemIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (itemIcon == null) {
                break missingId;
            }

            id = ViewIds.item_seekbar;
            // The layout must declare the CutterSeekBar class under item_seekbar for this cast to
            // pass.
            CutterSeekBar itemSeekbar = (CutterSeekBar) ViewBindings.findChildViewById(rootView, id);
            if (itemSeekbar == null) {
                break missingId;
            }

            id = ViewIds.item_subtitle;
            TextView itemSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (itemSubtitle == null) {
                break missingId;
            }

            id = ViewIds.item_title;
            TextView itemTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (itemTitle == null) {
                break missingId;
            }

            id = ViewIds.set_as_layout;
            LinearLayout setAsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (setAsLayout == null) {
                break missingId;
            }

            id = ViewIds.toolbar_back;
            ImageView toolbarBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarBack == null) {
                break missingId;
            }

            id = ViewIds.toolbar_creation;
            ImageView toolbarCreation = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarCreation == null) {
                break missingId;
            }

            id = ViewIds.toolbar_gift;
            FrameLayout toolbarGift = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (toolbarGift == null) {
                break missingId;
            }

            id = ViewIds.toolbar_home;
            ImageView toolbarHome = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarHome == null) {
                break missingId;
            }

            id = ViewIds.toolbar_title;
            TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups succeeded; the arguments follow the
            // constructor's order, which matches the field order.
            return new CutterBinding((ConstraintLayout) rootView, adLayout, btnAlarm,
                    btnNotification, btnRename, btnRingtone, btnShare, itemIcon, itemSeekbar,
                    itemSubtitle, itemTitle, setAsLayout, toolbarBack, toolbarCreation, toolbarGift,
                    toolbarHome, toolbarTitle);
        }
        // getResourceName gives the full resource name of the id, so the message shows which view
        // the layout lacks rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
