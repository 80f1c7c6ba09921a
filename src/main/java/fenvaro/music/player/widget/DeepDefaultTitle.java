package fenvaro.music.player.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fenvaro.music.player.base.BaseApplication;
import listener.TitleClickListener;
import musicplayer.bass.equalizer.R;
import net.fenvaro.android.xmlparser.PromotionSdk;
import net.fenvaro.android.xmlparser.widget.view.GiftBadgeActionView;

/**
 * The screens' title bar: back arrow or drawer menu on the left, the title or a search box in the
 * middle, and search, equalizer, theme and gift buttons on the right. Clicks go to the
 * TitleClickListener set with setTitleOnClickListener.
 */
public class DeepDefaultTitle extends RelativeLayout {
    private final View bar;
    private final ImageView backIcon;
    private final ImageView menuIcon;
    private final TextView titleText;
    private final View searchBox;
    private final ImageView searchIcon;
    private final ImageView eqIcon;
    private final ImageView saveIcon;
    private final ImageView themeIcon;
    private final View themeRedPoint;
    private final ImageView multiIcon;
    private final ImageView moreIcon;
    private final GiftBadgeActionView giftBadge;
    private TitleClickListener listener;
    private ImageView viewAsIcon;
    private ImageView renameIcon;
    private int sortType;

    public DeepDefaultTitle(Context context) {
        this(context, null);
    }

    public DeepDefaultTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.deep_default_title, this, true);
        bar = findViewById(R.id.title_bar);
        backIcon = findViewById(R.id.title_back);
        menuIcon = findViewById(R.id.title_menu);
        titleText = findViewById(R.id.title_text);
        searchBox = findViewById(R.id.title_search_box);
        searchIcon = findViewById(R.id.title_search);
        eqIcon = findViewById(R.id.title_eq);
        saveIcon = findViewById(R.id.title_save);
        themeIcon = findViewById(R.id.title_theme);
        themeRedPoint = findViewById(R.id.title_theme_point);
        multiIcon = findViewById(R.id.title_multi);
        moreIcon = findViewById(R.id.title_more);
        giftBadge = findViewById(R.id.title_gift);
        viewAsIcon = findViewById(R.id.title_view_as);
        renameIcon = findViewById(R.id.title_rename);
        // Leaves room for the status bar, which the screens draw under.
        bar.setPadding(bar.getPaddingLeft(), BaseApplication.statusBarHeight,
                bar.getPaddingRight(), bar.getPaddingBottom());
        backIcon.setOnClickListener(v -> {
            if (listener != null) listener.onTitleClick();
        });
        menuIcon.setOnClickListener(v -> {
            if (listener != null) listener.onMenuClick();
        });
        searchBox.setOnClickListener(v -> {
            if (listener != null) listener.onSearchClick();
        });
        searchIcon.setOnClickListener(v -> {
            if (listener != null) listener.onSearchIconClick();
        });
        eqIcon.setOnClickListener(v -> {
            if (listener != null) listener.onEqualizerClick();
        });
        themeIcon.setOnClickListener(v -> {
            if (listener != null) listener.onThemeClick();
        });
        multiIcon.setOnClickListener(v -> {
            if (listener != null) listener.onMultiSelectClick();
        });
        moreIcon.setOnClickListener(v -> {
            if (listener != null) listener.onMenuIconClick();
        });
        viewAsIcon.setOnClickListener(v -> {
            if (listener != null) listener.onViewAsClick();
        });
        renameIcon.setOnClickListener(v -> {
            if (listener != null) listener.onRenameClick();
        });
        giftBadge.setOnClickListener(v -> {
            if (listener != null) listener.onGiftClick(giftBadge);
        });
    }

    public void setTitleOnClickListener(TitleClickListener listener) {
        this.listener = listener;
    }

    public void setTitleText(CharSequence text) {
        titleText.setText(text);
    }

    public void setTitleTextVisible(boolean visible) {
        titleText.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The search box takes the title's place (the main screen). */
    public void setSearchTitleVisible(boolean visible) {
        searchBox.setVisibility(visible ? VISIBLE : GONE);
    }

    /** true: the drawer menu button; false: the back arrow. */
    public void setHomeIcon(boolean home) {
        menuIcon.setVisibility(home ? VISIBLE : GONE);
        backIcon.setVisibility(home ? GONE : VISIBLE);
    }

    /** The right-hand "more" menu button. */
    public void setMenuIcon(boolean visible) {
        moreIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The multi-select button of the list screens. */
    public void setMutilIcon(boolean visible) {
        multiIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Which sort menu the screen uses (0: none). */
    public void setSort(int sortType) {
        this.sortType = sortType;
    }

    public int getSort() {
        return sortType;
    }

    public void setSearchIcon(boolean visible) {
        searchIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setEqIcon(boolean visible) {
        eqIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The custom effect editor's save button: shown, and enabled once something changed. */
    public void setEqSaveIcon(boolean enabled) {
        saveIcon.setVisibility(VISIBLE);
        saveIcon.setEnabled(enabled);
        saveIcon.setImageResource(enabled ? R.drawable.eq_save_on : R.drawable.eq_save_off);
    }

    public void setThemeIcon(boolean visible) {
        themeIcon.setVisibility(visible ? VISIBLE : GONE);
        if (!visible) {
            themeRedPoint.setVisibility(GONE);
        }
    }

    /** The dot on the theme button that says new themes wait unseen. */
    public void setThemeRedPoint(boolean visible) {
        themeRedPoint.setVisibility(visible && themeIcon.getVisibility() == VISIBLE ? VISIBLE : GONE);
    }

    public void setTitleBackgroundColor(int color) {
        bar.setBackgroundColor(color);
    }

    /** Shows or hides the right-hand search and equalizer buttons. */
    public void showIcons(boolean search, boolean equalizer) {
        setSearchIcon(search);
        setEqIcon(equalizer);
    }

    /** Shows the gift badge when the promotion SDK has gifts to show. */
    public void setUpGiftBadgeActionView(Activity activity) {
        refreshGiftBadge();
    }

    public void setUpGiftBadgeActionViewResume(Activity activity) {
        refreshGiftBadge();
    }

    public void refreshGiftBadge() {
        boolean show = !PromotionSdk.isBadgeHidden() && PromotionSdk.getBadgeCount() > 0;
        giftBadge.setVisibility(show ? VISIBLE : GONE);
    }

    /** Drops the listener, which holds the screen. */
    public void release() {
        listener = null;
    }

    /** The equalizer button next to the list screens' title. */
    public void setEqIconAdd(boolean visible) {
        setEqIcon(visible);
    }

    /** The rename button (the favourites screen saves its songs as a playlist with it). */
    public void setRenameIcon(boolean visible) {
        renameIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The back arrow before the title; with clickable the title text goes back too. */
    public void setTitleArrow(boolean arrow, boolean clickable) {
        backIcon.setVisibility(arrow ? VISIBLE : GONE);
        titleText.setOnClickListener(clickable ? v -> {
            if (listener != null) listener.onTitleClick();
        } : null);
    }

    /** The grid/list switch of the folder screen. */
    public void setViewAs(boolean visible) {
        viewAsIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setViewAsIcon(int resId) {
        viewAsIcon.setImageResource(resId);
    }

    /**
     * The sort menu of the screen's sort type, shown under the "more" button; an entry calls the
     * listener's onSortItemNClick.
     */
    public void showSortMenu() {
        if (sortType == 0) {
            return;
        }
        String[] items = getResources().getStringArray(sortType == 5
                ? R.array.title_sort_folder_items : R.array.title_sort_track_items);
        PopupMenu menu = new PopupMenu(getContext(), moreIcon.getVisibility() == VISIBLE ? moreIcon : titleText);
        for (int i = 0; i < items.length; i++) {
            menu.getMenu().add(0, i, i, items[i]);
        }
        menu.setOnMenuItemClickListener(item -> {
            onSortItem(item.getItemId());
            return true;
        });
        menu.show();
    }

    private void onSortItem(int index) {
        if (listener == null) {
            return;
        }
        switch (index) {
            case 0: listener.onSortItem0Click(); break;
            case 1: listener.onSortItem1Click(); break;
            case 2: listener.onSortItem2Click(); break;
            case 3: listener.onSortItem3Click(); break;
            case 4: listener.onSortItem4Click(); break;
            case 5: listener.onSortItem5Click(); break;
            case 6: listener.onSortItem6Click(); break;
            case 7: listener.onSortItem7Click(); break;
            default: break;
        }
    }
}
