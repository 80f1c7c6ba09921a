/*
 * Shows the top artists from SongLoader on a screen inflated off the main thread, with a title bar
 * for sorting, multi-select and search, and a select bar for acting on chosen tracks. onCreate
 * reads the title extra, styles the window, starts inflation and registers a receiver;
 * onLayoutReady then sets the content, binds views and wires listeners in order. The inner
 * receiver turns app broadcasts into select bar and count updates. onTrackInfo saves changed
 * artwork and broadcasts refreshes. onResume closes the screen once the music service is gone.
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
 * Helpers called here but not defined, such as updateFragmentSelection, sortCurrentFragment and
 * setMultiRootVisible, are inherited; this class supplies views, listeners and broadcasts.
 */
public class TopArtistActivity extends MultipleActivity implements ActionListener, TrackCallback {
    public DeepDefaultTitle defaultTitle;
    private String folderTitle;
    private View underlineView;
    private RelativeLayout bottomControl;
    private DeepSelectTitle selectTitle;
    private ArtistUpdateReceiver updateReceiver;
    private ImageView backgroundImage;
    private MaterialSearchView searchView;
    /**
     * -1 marks no selection in both fields; resetSelection restores it after each artwork update.
     */
    private long selectedPlaylistId = -1;
    private int selectedIndex = -1;
    private int selectedPosition = -1;

    /**
     * No extras are added, so readFolderTitle gets null unless another caller puts
     * folder_detail_title in its own intent.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, TopArtistActivity.class));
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
        // Caching happens only once the view is found; before the content is set, the lookup
        // returns null and the next call tries again, so early broadcasts are harmless here.
        if (selectTitle == null) {
            selectTitle = findViewById(R.id.select_title);
            if (selectTitle == null) {
                return;
            }
            selectTitle.setAddStatusHeight(true);
            TitleClickListener selectMenuListener = new TitleClickListener() {
                @Override
                public void onBackClick() {
                    // Back clears the selection with 0, as cancel in the title bar does;
                    // select-all passes 1 instead.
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
     * The first flag shows or hides the bar, the second is the broadcast's isPlaylistDetail value;
     * no bar found means no change.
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
        // The layout arrives later in onLayoutReady; folderTitle and the window style are set
        // before, since setupTitleBar reads folderTitle.
        new AsyncInflater(this)
                .inflate(R.layout.activity_top_artist_detail, null, this::onLayoutReady);
        // The receiver is live before any view is bound, so it can fire before onLayoutReady;
        // prepareSelectTitle tolerates that.
        registerUpdateReceiver();
    }

    private void setupAds() {
        // Depends on searchView, so it must come after bindViews.
        searchView.setVoiceSearch(true);
        ActionHelper.getInstance().loadBanner(this, findViewById(R.id.ad_layout));
    }

    private void setupMusicBar() {
        // Comes last in onLayoutReady, once the title bar and listeners are in place.
        ArtistNavigator.showTopArtists(this, SongLoader.getTopArtist(this), false);
    }

    private void registerUpdateReceiver() {
        updateReceiver = new ArtistUpdateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("musicplayer.bass.equalizer.select_track_to_updata_num");
        intentFilter.addAction("musicplayer.bass.equalizer.select_track_to_updata_ui");
        intentFilter.addAction("musicplayer.bass.equalizer.android.intent.action.ui.playlist.fragment.action");
        // API 33 and later require an export flag; RECEIVER_NOT_EXPORTED blocks broadcasts from
        // other apps, while older versions register without one.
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
        // Setting the content comes first because bindViews searches this view, and the later
        // steps use the fields it fills.
        setContentView(view);
        bindViews();
        setupAds();
        setupTitleBar();
        setupTitleListener();
        setupMusicBar();
    }

    private void updateBottomPadding(int id) {
        // For example, navigationBarShown true makes onResume pass 1, padding the bottom by
        // navigationBarHeight; 0 gives 5 dp in pixels.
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
        // Ignored unless the first flag is true; the remaining values are reordered for
        // showArtworkUpdate.
        if (b) {
            showArtworkUpdate(artPath, position, id, pagerId);
        }
    }

    private void handleSelectionUpdate(Intent intent) {
        Bundle data;
        // Null intents or missing extras change nothing; absent booleans read as false and hide
        // the bar.
        if (intent != null) {
            data = intent.getExtras();
            if (data == null) {
                return;
            }
            boolean show = data.getBoolean("disPlaySelectTitle");
            boolean isPlaylistDetail = data.getBoolean("isPlaylistDetail");
            // When the bar is not for a playlist detail, playlistId becomes 0 instead of reading
            // currentPlaylistId.
            playlistId = isPlaylistDetail ? data.getLong("currentPlaylistId") : 0;
            updateSelectTitle(show, isPlaylistDetail);
            setMultiRootVisible(show);
        }
    }

    private void showArtworkUpdate(String artPath, int position, long targetId, int pagerId) {
        // Saves the artwork path for targetId under the key IntentActions gives for this position.
        new EffectSettings(this).setArtworkPath(IntentActions.getArtworkKey(position), targetId, artPath);
        // Only positions other than 0 and 1 send their own refresh; position 3, say, sends the
        // action for 3 carrying pagerId as artwork_position.
        if (position != 0) {
            if (position != 1) {
                Intent refreshIntent = new Intent(IntentActions.getArtworkAction(position));
                refreshIntent.putExtra("artwork_position", pagerId);
                sendBroadcast(refreshIntent);
            }
        }
        // Sent for every update regardless of position.
        sendBroadcast(new Intent("musicplayer.bass.equalizer.track_artwork_item_notify"));
        sendBroadcast(new Intent("musicplayer.bass.equalizer.recent_artwork_item_notify"));
        // The play page and the widget are told only when targetId matches the playing track;
        // nothing playing skips this.
        if (MusicPlayer.getCurrentMusic() != null) {
            if (targetId == MusicPlayer.getCurrentMusic().getId()) {
                sendBroadcast(new Intent("musicplayer.bass.equalizer.artwork_update_page"));
                sendBroadcast(new Intent("musicplayer.bass.equalizer.update_widget"));
            }
        }
        resetSelection();
    }

    private void setBottomPadding(int padding) {
        // Nothing happens before bindViews fills bottomControl; only the bottom padding changes.
        if (bottomControl != null) {
            bottomControl.setPadding(bottomControl.getPaddingLeft(), bottomControl.getPaddingTop(),
                    bottomControl.getPaddingRight(), padding);
        }
    }

    @Override
    protected void onActivityResult(int a, int v, Intent data) {
        // SongLoader sees the result after the base class, with codes and data unchanged.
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
        // Null when the launch intent carried no folder_detail_title.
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
                // Clears the fragment selection and sets the title count back to 0.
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
                // Sort items 0 to 7 each forward their index unchanged to sortCurrentFragment.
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
            // 1 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES; the attributes are reapplied so the
            // window uses it.
            getWindow().getAttributes().layoutInDisplayCutoutMode = 1;
            getWindow().setAttributes(getWindow()
                    .getAttributes());
        }
        // The light theme gets dark bar icons and a white navigation bar, -1 being 0xFFFFFFFF as a
        // colour int.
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
        // An open play panel is closed first; the screen is left only when none is showing.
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
        // Undoes the registration from onCreate so the inner receiver, which holds this activity,
        // stops receiving after destruction.
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Either a stopped service or a missing service instance finishes the screen; the observer
        // below is still set up.
        if (!MusicPlayer.isServiceRunning(this, MusicService.class.getName())) {
            finish();
        } else {
            if (MusicPlayer.getService() == null) {
                finish();
            }
        }
        // Padding follows navigationBarShown, not the orientation value passed to the callback.
        NavBarObserver.observe(this, orientation -> updateBottomPadding(BaseApplication.navigationBarShown ? 1 : 0));
    }

    @Override
    public Fragment getCurrentFragment() {
        // The song list fragment is preferred, then the detail list fragment; null comes back when
        // neither tag is found.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(SongListFragment.TAG);
        if (fragment instanceof SongListFragment) {
            return fragment;
        }
        fragment = getSupportFragmentManager().findFragmentByTag(DetailListFragment.TAG);
        return fragment;
    }

    private class ArtistUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            // One branch per action; the num branch reads absent extras as false and 0.
            if (action.equals("musicplayer.bass.equalizer.select_track_to_updata_ui")) {
                handleSelectionUpdate(intent);
            } else {
                if (action.equals("musicplayer.bass.equalizer.select_track_to_updata_num")) {
                    boolean isClickTitle = intent.getBooleanExtra("isClickTitleToSelectAll", false);
                    int listSize = intent.getIntExtra("listSize", 0);
                    updateSelectedTitle(isClickTitle, listSize);
                } else {
                    if (action.equals("musicplayer.bass.equalizer.android.intent.action.ui.playlist.fragment.action")) {
                        // Acts only while addingToPlaylist is set, clearing the selection once and
                        // resetting the flag so repeats are ignored.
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
