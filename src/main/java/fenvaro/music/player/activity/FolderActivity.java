/*
 * Runs the folder-list screen. onCreate sets window flags, inflates the layout off the main thread
 * and registers a broadcast receiver; when inflation calls back, initLayout binds the views,
 * configures the title bar and adds the folder list fragment. Title-bar clicks route sorting,
 * selection and search to inherited helpers, and the select title is built lazily the first time
 * it is needed. Broadcasts from the list switch between the default and select titles and update
 * the selection count. Artwork returned through onActivityResult is stored in EffectSettings and
 * announced by broadcasts so that lists, the player page and the widget refresh.
 */
package fenvaro.music.player.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

import fenvaro.music.player.base.BaseApplication;
import fenvaro.music.player.service.MusicService;
import fenvaro.music.player.widget.DeepDefaultTitle;
import fenvaro.music.player.widget.DeepSelectTitle;

import com.fenvaro.baselyric.utils.StatusBarHelper;

import app.media2.AppUtils;
import media.NavBarObserver;
import app.media2.EffectSettings;
import app.media2.IntentActions;
import app.media2.MusicActions;
import app.media2.ToastUtils;

import player.ActionHelper;
import player.MusicPlayer;

import theme.BackgroundHelper;

import layout.AsyncInflater;

import app.artist.FolderListFragment;

import listener.ActionListener;
import listener.TitleClickListener;

import musicplayer.bass.equalizer.R;

public class FolderActivity extends MultipleActivity implements ActionListener {

    public DeepDefaultTitle defaultTitle;
    private DeepSelectTitle selectTitle;
    private ImageView backgroundImage;
    private View underline;
    private MaterialSearchView searchView;
    private RelativeLayout bottomControl;

    /**
     * Created in onCreate and unregistered in onDestroy; the null check there, and nulling the
     * field afterwards, keep unregisterReceiver from running a second time.
     */
    private ArtworkHandler trackReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is configured before the layout is inflated, and the receiver is registered
        // at once, so a broadcast can arrive before initLayout has run; updateTitleState and
        // prepareSelectTitle both cope with the views still being null.
        setupWindow();
        // The layout is inflated with a null root and handed to initLayout; every view field stays
        // null until that callback runs.
        new AsyncInflater(this).inflate(R.layout.activity_folder, null, this::initLayout);
        registerTrackReceiver();
    }

    private void setupWindow() {
        Window window = getWindow();
        // layoutInDisplayCutoutMode exists only from API 28, so older devices keep the default
        // cutout behaviour.
        if (Build.VERSION.SDK_INT >= 28) {
            final WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        // In the light theme the light status and navigation bar flags switch the bar icons to
        // dark, so they stay visible on the white navigation bar; LAYOUT_FULLSCREEN lets content
        // draw under the status bar.
        if (BaseApplication.currentTheme == BaseApplication.lightTheme) {
            window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            window.setNavigationBarColor(Color.WHITE);
        }
        // Both flags are true only for the light theme and false for every other theme.
        StatusBarHelper.makeBarsTransparent(this, BaseApplication.currentTheme == BaseApplication.lightTheme,
                BaseApplication.currentTheme == BaseApplication.lightTheme);
    }

    private void initLayout(View view, int resId, ViewGroup root) {
        setContentView(view);

        // bindViews must run first, because the following steps dereference searchView and
        // defaultTitle, and setupTitleListener does so without null checks.
        bindViews();
        showSearchView();
        setupTitleBar();
        setupTitleListener();
        addFolderFragment();
    }

    private void bindViews() {
        defaultTitle = findViewById(R.id.defualt_title);
        underline = findViewById(R.id.underline);
        backgroundImage = findViewById(R.id.ivmianbg);
        bottomControl = findViewById(R.id.bottom_control);
        searchView = findViewById(R.id.search_view);
    }

    private void showSearchView() {
        // Only enables the voice-search option; the search view is not opened here.
        searchView.setVoiceSearch(true);
    }

    private void setupTitleBar() {
        if (defaultTitle != null) {
            defaultTitle.setHomeIcon(false);
            defaultTitle.setMutilIcon(false);
            defaultTitle.setViewAs(true);
            // View mode 0 gets the grid icon and any other value gets the list icon; onViewAsClick
            // reads the same setting again on each click.
            if (EffectSettings.getInstance(this).getViewMode() == 0) {
                defaultTitle.setViewAsIcon(R.drawable.ic_view_grid2);
            } else {
                defaultTitle.setViewAsIcon(R.drawable.ic_view_list2);
            }
            // Sort type 5 matches the value getSortType returns, so the title menu and the
            // activity agree.
            defaultTitle.setSort(5);
            defaultTitle.setMenuIcon(false);
            defaultTitle.setTitleBackgroundColor(AppUtils.getColor(R.color.library_title_backgroud_color));
            defaultTitle.setTitleArrow(true, true);
            defaultTitle.setTitleText(getResources().getString(R.string.music_eq_folder));
        }
        BackgroundHelper.setBackground(this, backgroundImage);
        ActionHelper.getInstance().loadBanner(this, (ViewGroup) findViewById(R.id.ad_layout));
    }

    private void setupTitleListener() {
        searchView.setPlayDismissListener(this);
        defaultTitle.setTitleOnClickListener(new TitleClickListener() {
            @Override
            public void onCancelClick() {
                super.onCancelClick();
                // Cancel clears the fragment's selection (argument 0) and resets the select-title
                // count to zero.
                updateFragmentSelection(0);
                updateSelectedTitle(false, 0);
            }

            @Override
            public void onSearchClick() {
                super.onSearchClick();
                dismissSearchView();
            }

            @Override
            public void onSortItem0Click() {
                super.onSortItem0Click();
                // Each sort item passes its own index, from 0 to 7, to sortCurrentFragment, which
                // acts on the fragment returned by getCurrentFragment.
                sortCurrentFragment(0);
            }

            @Override
            public void onSortItem2Click() {
                super.onSortItem2Click();
                sortCurrentFragment(2);
            }

            @Override
            public void onSortItem7Click() {
                super.onSortItem7Click();
                sortCurrentFragment(7);
            }

            @Override
            public void onSortItem3Click() {
                super.onSortItem3Click();
                sortCurrentFragment(3);
            }

            @Override
            public void onSortItem4Click() {
                super.onSortItem4Click();
                sortCurrentFragment(4);
            }

            @Override
            public void onSortItem6Click() {
                super.onSortItem6Click();
                sortCurrentFragment(6);
            }

            @Override
            public void onSortItem5Click() {
                super.onSortItem5Click();
                sortCurrentFragment(5);
            }

            @Override
            public void onSortItem1Click() {
                super.onSortItem1Click();
                sortCurrentFragment(1);
            }

            @Override
            public void onViewAsClick() {
                super.onViewAsClick();
                if (EffectSettings.getInstance(FolderActivity.this).getViewMode() == 0) {
                    enterFragmentMultiSelect();
                    defaultTitle.setViewAsIcon(R.drawable.ic_view_list2);
                } else {
                    exitFragmentMultiSelect();
                    defaultTitle.setViewAsIcon(R.drawable.ic_view_grid2);
                }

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
            public void onTitleClick() {
                super.onTitleClick();
                // Tapping the title, which is shown with an arrow, just finishes the activity.
                exitActivity();
            }
        });

    }

    @Override
    protected void prepareSelectTitle() {
        // Built lazily on first use. If the layout has not been set yet, findViewById returns null
        // and the method returns early, leaving selectTitle null so that a later call retries.
        if (selectTitle == null) {
            selectTitle = findViewById(R.id.select_title);
            if (selectTitle == null) {
                return;
            }
            selectTitle.setAddStatusHeight(true);
            TitleClickListener selectTitleListener = new TitleClickListener() {
                @Override
                public void onAddToQueueClick() {
                    super.onAddToQueueClick();
                    addSelectedToQueue();
                }

                @Override
                public void onAddToPlaylistClick() {
                    super.onAddToPlaylistClick();
                    addSelectedToPlaylist();
                }

                @Override
                public void onDeleteClick() {
                    super.onDeleteClick();
                    deleteSelectedTracks();
                }

                @Override
                public void onMoreClick() {
                }

                // Unlike the other handlers this one does not call super; it only clears the
                // selection (0), while select-all passes 1.
                @Override
                public void onBackClick() {
                    updateFragmentSelection(0);
                }

                @Override
                public void onSelectAllClick() {
                    super.onSelectAllClick();
                    updateFragmentSelection(1);
                }

                @Override
                public void onRemoveFromPlaylistClick() {
                    super.onRemoveFromPlaylistClick();
                    removeSelectedFromPlaylist();
                }
            };
            selectTitle.setSelectTitleOnClickListener(selectTitleListener);
        }

    }

    @Override
    protected int getSortType() {
        // Same sort type that setupTitleBar passes to setSort.
        return 5;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1020 carries an image picked from the gallery; request 1021 is handled only when
        // its result code is 1022, and any other result for it is ignored.
        if (requestCode == 1020) {
            handleArtworkPicked(resultCode, data);
        } else if(requestCode == 1021){
            if(resultCode == 1022){
                handleArtworkIntent(data);
            }
        }
    }

    /**
     * A value of -1 means no item is waiting for artwork.
     */
    private int artworkType = -1;
    private long artworkId = -1;
    private int artworkPosition = -1;


    private void handleArtworkPicked(int resultCode, Intent data) {
        // The item the picture is for was stored by MusicActions.pickLocalArtwork.
        long[] pending = MusicActions.takePending();
        // The pending array is read by position: index 0 is the type, 1 is the id and 2 is the
        // list position.
        artworkType = (int) pending[0];
        artworkId = pending[1];
        artworkPosition = (int) pending[2];
        // The picked image's URI is queried for its DATA column, and the first row's path is
        // saved. Any exception, such as a null cursor or a missing column, is printed and the
        // pending state is reset.
        if (resultCode == RESULT_OK) {
            Cursor cursor = null;
            try {
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                cursor.close();
                saveArtwork(picturePath, artworkType, artworkId, artworkPosition);
            } catch (Exception e) {
                e.printStackTrace();
                resetArtworkState();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                resetArtworkState();
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The screen depends on the music service. If the service is not running, or getService
        // returns null, the activity finishes instead of showing.
        if (!MusicPlayer.isServiceRunning(this, MusicService.class.getName())) {
            finish();
        } else {
            if (MusicPlayer.getService() == null) {
                finish();
            }
        }
        // The orientation passed to the callback is ignored; the bottom padding mode is chosen
        // only from BaseApplication.navigationBarShown.
        NavBarObserver.observe(this, orientation -> onBottomPaddingChanged(BaseApplication.navigationBarShown ? 1 : 0));
    }

    /**
     * Mode 1 pads the bottom controls by the navigation bar height; any other value pads them by
     * 5dp converted to pixels.
     */
    private void onBottomPaddingChanged(int bottomControlMode) {
        if (bottomControlMode == 1) {
            setBottomPadding(BaseApplication.navigationBarHeight);
        } else {
            setBottomPadding(AppUtils.dpToPx(5));
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled in order: leave selection mode, then the default handling when getSupportFragmentManager().getBackStackEntryCount()
        // is above 0, then the open search view, and only then close the activity.
        if (MusicPlayer.isSelectMode()) {
            // Returning here means the first back press only leaves selection mode and keeps the
            // activity open.
            updateFragmentSelection(0);
            return;
        }

        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            if (searchView != null && searchView.isSearchOpen()) {
                searchView.closeSearch();
            } else {
                exitActivity();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (searchView != null)
            searchView = null;
        // Unregisters the receiver that registerTrackReceiver created in onCreate.
        if(trackReceiver != null) {
            unregisterReceiver(trackReceiver);
            trackReceiver = null;
        }
    }

    @Override
    protected DeepSelectTitle getSelectTitle() {
        return selectTitle;
    }

    @Override
    public void refreshContent() {
    }

    private void exitActivity()  {
        finish();
    }

    private void addFolderFragment() {
        FolderListFragment folderFragment = new FolderListFragment();
        // The fragment is added under FolderListFragment.TAG, which getCurrentFragment later uses
        // to find it, inside the R.id.fragment container.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment, folderFragment, FolderListFragment.TAG).commit();
    }

    private void registerTrackReceiver() {
        trackReceiver = new ArtworkHandler();
        IntentFilter filter = new IntentFilter();
        filter.addAction("musicplayer.bass.equalizer.select_track_to_updata_num");
        filter.addAction("musicplayer.bass.equalizer.select_track_to_updata_ui");
        filter.addAction("musicplayer.bass.equalizer.android.intent.action.ui.playlist.fragment.action");
        // From API 33, registerReceiver takes an export flag; RECEIVER_NOT_EXPORTED keeps
        // broadcasts sent by other apps from reaching this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(trackReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(trackReceiver, filter);
        }
    }


    @Override
    public void onAction() {

    }

    private void setBottomPadding(int padding) {
        View view = bottomControl;
        if (view != null) {
            // Keeps the left, top and right padding and replaces only the bottom.
            view.setPadding(view.getPaddingLeft(), bottomControl.getPaddingTop(),
                    bottomControl.getPaddingRight(), padding);
        }
    }

    private void dismissSearchView() {
        closeSearchView();
    }

    private void closeSearchView() {
        searchView.showSearch();
    }

    private void updateTitleState(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            // Missing extras read as false. playlistId is reset to 0 first, so an id from an
            // earlier playlist screen does not carry over, and it is read from the intent only
            // when isPlaylistDetail is true.
            boolean disPlaySelectTitle = bundle.getBoolean("disPlaySelectTitle");
            boolean isPlaylistDetail = bundle.getBoolean("isPlaylistDetail");
            playlistId = 0;
            if (isPlaylistDetail) {
                playlistId = bundle.getLong("currentPlaylistId");
            }
            updateSelectTitle(disPlaySelectTitle, isPlaylistDetail);

            if (defaultTitle != null) {
                // INVISIBLE rather than GONE keeps the default title's space in the layout while
                // the select title is shown.
                defaultTitle.setVisibility(disPlaySelectTitle ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }

    private void updateSelectTitle(boolean isMulti, boolean isPlaylistDetail) {
        // Makes sure the select title exists before it is used; it can still be null if the layout
        // is not set yet.
        prepareSelectTitle();
        if (selectTitle != null)
            selectTitle.showSelectTitle(isMulti, isPlaylistDetail);
    }

    /**
     * Clears the id and position after each save attempt, so the next result starts from -1.
     */
    private void resetArtworkState() {
        artworkId = -1;
        artworkPosition = -1;
    }

    private void handleArtworkIntent(Intent data){
        if(data != null){
            String artworkUrl = data.getStringExtra("artwork_url");
            int artworkType = data.getIntExtra("artwork_type", -1);
            long artworkId = data.getLongExtra("artwork_id", -1);
            int artworkPosition = data.getIntExtra("artwork_position", -1);
            // Every extra must be present: a non-empty URL and no -1 value. Otherwise an error
            // toast is shown, and a null intent is ignored without any message.
            if (artworkUrl != null && !artworkUrl.isEmpty() && artworkType != -1 && artworkId != -1
                    && artworkPosition != -1) {
                saveArtwork(artworkUrl, artworkType, artworkId, artworkPosition);
            } else {
                ToastUtils.show(this, musicplayer.bass.equalizer.R.string.page_error);
            }
        }
    }


    private void saveArtwork(String artworkUrl, int artworkType, long artworkId, int artworkPosition)   {
        // The path is stored under a key derived from the artwork type, together with the item id.
        new EffectSettings(this)
                .setArtworkPath(IntentActions.getArtworkKey(artworkType), artworkId, artworkUrl);
        // types 0 and 1 have no per-item refresh broadcast
        if (artworkType != 0 && artworkType != 1) {
            // Types other than 0 and 1 get a type-specific action that carries the list position,
            // so only that item needs to refresh.
            Intent intent = new Intent(IntentActions.getArtworkAction(artworkType));
            intent.putExtra("artwork_position", artworkPosition);
            sendBroadcast(intent);
        }
        // The track and recent lists are notified on every save, whatever the artwork type.
        sendBroadcast(new Intent("musicplayer.bass.equalizer.track_artwork_item_notify"));
        sendBroadcast(new Intent("musicplayer.bass.equalizer.recent_artwork_item_notify"));
        // Only when the id matches the currently playing track are the player page and the widget
        // told to reload artwork.
        if (MusicPlayer.getCurrentMusic() != null && artworkId == MusicPlayer.getCurrentMusic().getId()) {
            sendBroadcast(new Intent("musicplayer.bass.equalizer.artwork_update_page"));
            sendBroadcast(new Intent("musicplayer.bass.equalizer.update_widget"));
        }
        resetArtworkState();
    }


    @Override
    public Fragment getCurrentFragment() {
        // Returns null until addFolderFragment's transaction has been committed and executed.
        return getSupportFragmentManager().findFragmentByTag(FolderListFragment.TAG);
    }

    private class ArtworkHandler extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without an action are ignored.
            String action=intent.getAction();
            if (action != null) {
                if (action.equals("musicplayer.bass.equalizer.select_track_to_updata_ui")) {
                    updateTitleState(intent);
                } else if (action.equals("musicplayer.bass.equalizer.select_track_to_updata_num")) {
                    // Missing extras default to not all selected and a list size of 0.
                    boolean allSelected = intent.getBooleanExtra("isClickTitleToSelectAll", false);
                    int listSize = intent.getIntExtra("listSize", 0);
                    updateSelectedTitle(allSelected, listSize);
                } else if (action.equals("musicplayer.bass.equalizer.android.intent.action.ui.playlist.fragment.action")) {
                    // addingToPlaylist is cleared after the first playlist broadcast, so the
                    // selection is cleared only once per add-to-playlist action.
                    if(addingToPlaylist){
                        updateFragmentSelection(0);
                        addingToPlaylist = false;
                    }
                }
            }
        }
    }

}
