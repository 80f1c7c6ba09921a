/*
 * Shows the top albums from SongLoader on a screen whose layout is inflated off the main thread,
 * with a title bar for sorting, multi-select and search, and a select bar for acting on chosen
 * tracks. onCreate reads the title extra, styles the window, starts inflation and registers a
 * receiver; onLayoutReady then sets the content, binds views and wires listeners in a fixed order.
 * Selection changes arrive as app broadcasts that toggle the select bar and its count. Artwork
 * changes arrive through onTrackInfo, which saves the path and broadcasts refresh actions.
 * onResume closes the screen when the music service is gone.
 */
package fenvaro.music.player.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.fenvaro.music.base.ui.utils.SongLoader;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import fenvaro.music.player.base.BaseApplication;
import fenvaro.music.player.service.MusicService;
import fenvaro.music.player.widget.DeepDefaultTitle;
import fenvaro.music.player.widget.DeepSelectTitle;

import com.fenvaro.baselyric.utils.StatusBarHelper;

import app.media2.AppUtils;

import app.media2.EffectSettings;

import listener.ActionListener;
import listener.TitleClickListener;

import app.artist.ArtistNavigator;
import fragments.DetailListFragment;
import fragments.SongListFragment;

import app.callback.TrackCallback;

import app.media2.IntentActions;
import media.NavBarObserver;

import player.ActionHelper;
import player.MusicPlayer;

import layout.AsyncInflater;

import theme.BackgroundHelper;

import musicplayer.bass.equalizer.R;

/**
 * Calls not defined here, such as updateFragmentSelection, sortCurrentFragment and
 * updateSelectedTitle, are inherited; this class supplies the views, listeners and broadcasts
 * around them.
 */
public class TopAlbumActivity extends MultipleActivity implements ActionListener, TrackCallback {
    public DeepDefaultTitle defaultTitle;
    private String folderTitle;
    private View underlineView;
    private RelativeLayout bottomControl;
    private DeepSelectTitle selectTitle;
    private AlbumUpdateReceiver updateReceiver;
    private ImageView backgroundImage;
    private MaterialSearchView searchView;
    /**
     * Both selection fields use -1 to mean nothing chosen, and resetSelection puts them back to -1
     * after an artwork update.
     */
    private long selectedPlaylistId = -1;
    private int selectedIndex = -1;
    private int selectedPosition = -1;

    /**
     * Starts the screen with no extras, so folderTitle ends up null unless a caller builds its own
     * intent carrying folder_detail_title.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, TopAlbumActivity.class));
    }

    private void exitPage() {
        this.finish();
    }

    @Override
    protected DeepSelectTitle getSelectTitle() {
        return selectTitle;
    }

    @Override
    protected void prepareSelectTitle() {
        // The bar is cached only once found; before the content view is set, findViewById returns
        // null and a later call retries, so a broadcast that arrives before the layout does not
        // fail.
        if (selectTitle == null) {
            selectTitle = findViewById(R.id.select_title);
            if (selectTitle == null) {
                return;
            }
            selectTitle.setAddStatusHeight(true);
            TitleClickListener selectMenuListener = new TitleClickListener() {
                @Override
                public void onBackClick() {
                    // Back clears the fragment selection with 0, the value cancel in the title bar
                    // also uses, while select-all below passes 1.
                    updateFragmentSelection( 0);
                }

                @Override
                public void onPlayClick() {
                    super.onPlayClick();
                    playSelected();
                }

                @Override
                public void onAddToPlaylistClick() {
                    super.onAddToPlaylistClick();
                    addSelectedToPlaylist();
                }

                @Override
                public void onSelectAllClick() {
                    super.onSelectAllClick();
                    updateFragmentSelection(1);
                }

                @Override
                public void onDeleteClick() {
                    super.onDeleteClick();
                    deleteSelectedTracks();
                }

                @Override
                public void onMoreClick() {
                    super.onMoreClick();
                    showSelectedMore();
                }
            };
            selectTitle.setSelectTitleOnClickListener(selectMenuListener);
        }
    }

    @Override
    protected int getSortType() {
        return 11;
    }

    private void resetSelection() {
        selectedPlaylistId = -1;
        selectedPosition = -1;
    }

    /**
     * show toggles the select bar and the second flag carries the isPlaylistDetail extra; nothing
     * happens while the bar cannot be found.
     */
    private void updateSelectTitle(boolean show, boolean b) {
        prepareSelectTitle();
        if (selectTitle != null) selectTitle.showSelectTitle(show, b);
    }

    private void readFolderTitle() {
        folderTitle = getIntent().getStringExtra("folder_detail_title");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readFolderTitle();
        setupWindow();
        // Inflation finishes later in onLayoutReady, so no view exists when onCreate returns;
        // readFolderTitle must run first because setupTitleBar reads folderTitle.
        new AsyncInflater(this)
                .inflate(R.layout.activity_top_artist_detail, null, this::onLayoutReady);
        // Registered before the layout arrives, so broadcasts can reach the receiver before
        // onLayoutReady; the lazy lookup in prepareSelectTitle copes with that.
        registerUpdateReceiver();
    }

    private void setupAds() {
        // Uses searchView, so this must follow bindViews.
        searchView.setVoiceSearch(true);
        ActionHelper.getInstance().loadBanner(this, findViewById(R.id.ad_layout));
    }

    private void setupMusicBar() {
        // Runs last in onLayoutReady, after the title bar and its listeners exist.
        ArtistNavigator.showTopAlbums(this, SongLoader.getTopAlbum(this), false);
    }

    private void registerUpdateReceiver() {
        updateReceiver = new AlbumUpdateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("musicplayer.bass.equalizer.select_track_to_updata_num");
        intentFilter.addAction("musicplayer.bass.equalizer.select_track_to_updata_ui");
        intentFilter.addAction("musicplayer.bass.equalizer.android.intent.action.ui.playlist.fragment.action");
        // From API 33 a receiver must state whether it is exported; RECEIVER_NOT_EXPORTED keeps
        // out broadcasts from other apps, and older versions take no flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(updateReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(updateReceiver, intentFilter);
        }
    }

    private void bindViews() {
        defaultTitle = findViewById(R.id.defualt_title);
        underlineView = findViewById(R.id.underline);
        backgroundImage = findViewById(R.id.ivmianbg);
        bottomControl = findViewById(R.id.bottom_control);
        searchView = findViewById(R.id.search_view);
        bindBottomOptions(false);
    }

    private void onLayoutReady(View view, int i, ViewGroup viewGroup) {
        // The inflated view becomes the content first because every findViewById in bindViews
        // searches it, and each later step uses fields bindViews fills.
        setContentView(view);
        bindViews();
        setupAds();
        setupTitleBar();
        setupTitleListener();
        setupMusicBar();
    }

    private void updateBottomPadding(int id) {
        // 1 means the navigation bar is shown: with navigationBarShown true, onResume passes 1 and
        // the bottom control gets navigationBarHeight as padding; otherwise it gets 5 dp in
        // pixels.
        if (id == 1) {
            setBottomPadding(BaseApplication.navigationBarHeight);
        } else {
            setBottomPadding(AppUtils.dpToPx(5));
        }
    }

    private void onSearchCloseRequested() {
        closeSearchView();
    }

    private void closeSearchView() {
        searchView.showSearch();
    }

    @Override
    public void onAction() {
    }

    @Override
    public void onTrackInfo(boolean b, long id, String artPath, int position, int pagerId) {
        // Acts only when the first flag is true, passing the rest in showArtworkUpdate's own
        // order: path, position, id, pager id.
        if (b) {
            showArtworkUpdate(artPath, position, id, pagerId);
        }
    }

    private void handleSelectionUpdate(Intent intent) {
        Bundle data;
        // A null intent or one without extras leaves the select bar as it is; missing booleans
        // read as false, which hides the bar.
        if (intent != null) {
            data = intent.getExtras();
            if (data == null) {
                return;
            }
            boolean show = data.getBoolean("disPlaySelectTitle");
            boolean isPlaylistDetail = data.getBoolean("isPlaylistDetail");
            // When isPlaylistDetail is false, the stored playlistId is 0.
            playlistId = isPlaylistDetail ? data.getLong("currentPlaylistId") : 0;
            updateSelectTitle(show, isPlaylistDetail);
            setMultiRootVisible(show);
        }
    }

    private void showArtworkUpdate(String artPath, int position, long targetId, int pagerId) {
        // Stores the new artwork path for targetId under a key chosen by position.
        new EffectSettings(this).setArtworkPath(IntentActions.getArtworkKey(position), targetId, artPath);
        // Positions 0 and 1 get no position-specific broadcast; position 2, for example, sends the
        // action IntentActions gives for 2 with artwork_position set to pagerId.
        if (position != 0) {
            if (position != 1) {
                Intent refreshIntent = new Intent(IntentActions.getArtworkAction(position));
                refreshIntent.putExtra("artwork_position", pagerId);
                sendBroadcast(refreshIntent);
            }
        }
        // These two notifications go out on every update, whatever the position.
        sendBroadcast(new Intent("musicplayer.bass.equalizer.track_artwork_item_notify"));
        sendBroadcast(new Intent("musicplayer.bass.equalizer.recent_artwork_item_notify"));
        // Only when the changed id is the playing track are the play page and the widget told to
        // update; with nothing playing this is skipped.
        if (MusicPlayer.getCurrentMusic() != null) {
            if (targetId == MusicPlayer.getCurrentMusic().getId()) {
                sendBroadcast(new Intent("musicplayer.bass.equalizer.artwork_update_page"));
                sendBroadcast(new Intent("musicplayer.bass.equalizer.update_widget"));
            }
        }
        resetSelection();
    }

    private void setBottomPadding(int padding) {
        // bottomControl stays null until bindViews runs, so a navigation bar callback that comes
        // earlier changes nothing; left, top and right padding are kept.
        if (bottomControl != null) {
            bottomControl.setPadding(bottomControl.getPaddingLeft(), bottomControl.getPaddingTop(),
                    bottomControl.getPaddingRight(), padding);
        }
    }

    @Override
    protected void onActivityResult(int a, int v, Intent data) {
        // The base class handles the result first, then SongLoader gets the same codes and data.
        super.onActivityResult(a, v, data);
        SongLoader.handleActivityResult(this, a, v, data);
    }

    private void setupTitleBar() {
        defaultTitle.setHomeIcon(false);
        defaultTitle.setMutilIcon(true);
        defaultTitle.setSort(9);
        defaultTitle.setMenuIcon(true);
        defaultTitle.setTitleBackgroundColor(AppUtils.getColor(R.color.library_title_backgroud_color));
        defaultTitle.showIcons(true, true);
        // May be null when the launching intent had no folder_detail_title.
        defaultTitle.setTitleText(folderTitle);
        BackgroundHelper.setBackground(this, backgroundImage);
        initBottomViews();
    }

    private void setupTitleListener() {
        setBottomOptionListeners();
        searchView.setPlayDismissListener(this);
        defaultTitle.setTitleOnClickListener(new TitleClickListener() {

            @Override
            public void onCancelClick() {
                super.onCancelClick();
                // Cancel clears the fragment selection and resets the count in the title to 0.
                updateFragmentSelection( 0);
                updateSelectedTitle(false, 0);
            }

            @Override
            public void onTitleClick() {
                super.onTitleClick();
                exitPage();
            }

            @Override
            public void onSortItem2Click() {
                super.onSortItem2Click();
                // Each sort item passes its own index, from 0 to 7, unchanged to
                // sortCurrentFragment.
                sortCurrentFragment( 2);
            }

            @Override
            public void onSortItem7Click() {
                super.onSortItem7Click();
                sortCurrentFragment( 7);
            }

            @Override
            public void onSortItem3Click() {
                super.onSortItem3Click();
                sortCurrentFragment( 3);
            }

            @Override
            public void onSortItem5Click() {
                super.onSortItem5Click();
                sortCurrentFragment( 5);
            }

            @Override
            public void onSortItem6Click() {
                super.onSortItem6Click();
                sortCurrentFragment( 6);
            }

            @Override
            public void onMultiSelectClick() {
                super.onMultiSelectClick();
                enterFragmentMultiSelect();
            }

            @Override
            public void onMenuIconClick() {
                super.onMenuIconClick();
                showTitleMenu();
            }

            @Override
            public void onSortItem4Click() {
                super.onSortItem4Click();
                sortCurrentFragment( 4);
            }

            @Override
            public void onSearchClick() {
                super.onSearchClick();
                onSearchCloseRequested();
            }

            @Override
            public void onSortItem1Click() {
                super.onSortItem1Click();
                sortCurrentFragment( 1);
            }

            @Override
            public void onSortItem0Click() {
                super.onSortItem0Click();
                sortCurrentFragment( 0);
            }

        });
    }

    private void setupWindow() {
        Window window = this.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 1 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES; the attributes are set back on the
            // window so the change takes effect.
            getWindow().getAttributes().layoutInDisplayCutoutMode = 1;
            getWindow().setAttributes(getWindow()
                    .getAttributes());
        }
        // In the light theme, status and navigation bar icons turn dark and the navigation bar is
        // painted white, since -1 is 0xFFFFFFFF as a colour int.
        if (BaseApplication.currentTheme == BaseApplication.lightTheme) {
            Window window2 = this.getWindow();
            window2.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            window2.setNavigationBarColor(-1);
        }
        StatusBarHelper.makeBarsTransparent(this, BaseApplication.currentTheme == BaseApplication.lightTheme,
                BaseApplication.currentTheme == BaseApplication.lightTheme);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open play panel first and leaves the screen only when none is showing.
        if (MusicPlayer.isPlayPanelShowing()) {
            closePlayPanel();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (searchView != null) {
            searchView = null;
        }
        // Pairs with the registration in onCreate; the inner receiver holds this activity, so it
        // must not stay registered past destruction.
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Finishes when the service is not running or its instance is unavailable; the observer
        // below is set up in either case.
        if (!MusicPlayer.isServiceRunning(this, MusicService.class.getName())) {
            finish();
        } else {
            if (MusicPlayer.getService() == null) {
                finish();
            }
        }
        // The padding choice comes from navigationBarShown, not from the orientation value the
        // callback receives.
        NavBarObserver.observe(this, orientation -> updateBottomPadding(BaseApplication.navigationBarShown ? 1 : 0));
    }

    @Override
    public Fragment getCurrentFragment() {
        // The song list fragment wins when present; otherwise the detail list fragment is
        // returned, or null when neither tag is found.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(SongListFragment.TAG);
        if (fragment instanceof SongListFragment) {
            return fragment;
        }
        fragment = getSupportFragmentManager().findFragmentByTag(DetailListFragment.TAG);
        return fragment;
    }

    private class AlbumUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            // The ui action shows or hides the select bar; the num action updates the title count,
            // with absent extras read as false and 0.
            if (action.equals("musicplayer.bass.equalizer.select_track_to_updata_ui")) {
                handleSelectionUpdate(intent);
            } else {
                if (action.equals("musicplayer.bass.equalizer.select_track_to_updata_num")) {
                    boolean isClickTitle = intent.getBooleanExtra("isClickTitleToSelectAll", false);
                    int listSize = intent.getIntExtra("listSize", 0);
                    updateSelectedTitle(isClickTitle, listSize);
                } else {
                    if (action.equals("musicplayer.bass.equalizer.android.intent.action.ui.playlist.fragment.action")) {
                        // Clears the selection once after an add-to-playlist flow and drops the
                        // flag, so later broadcasts of this action do nothing until the flag is
                        // set again.
                        if (addingToPlaylist) {
                            updateFragmentSelection( 0);
                            addingToPlaylist = false;
                        }
                    }
                }
            }
        }
    }

}
