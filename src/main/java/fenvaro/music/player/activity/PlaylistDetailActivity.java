/*
 * Shows one playlist's tracks in a detail screen. onCreate reads the playlist id, name and
 * navigation flags from the launching intent, prepares the window, and inflates the layout through
 * AsyncInflater. In the inflater's callback it binds the title bar, search view and bottom
 * controls, then hands the playlist to ArtistNavigator. Title bar and selection bar clicks act on
 * the fragment found by TrackListFragment2.TAG, mostly through helpers inherited from
 * MultipleActivity. A receiver registered in onCreate and removed in onDestroy keeps the selection
 * title in step with that fragment, while artwork from result screens or onTrackInfo is saved
 * through EffectSettings and announced by broadcasts.
 */
package fenvaro.music.player.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.fenvaro.music.base.data.entity.Playlist;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import app.artist.ArtistNavigator;
import app.artist.TrackListFragment2;
import app.callback.TrackCallback;
import app.media2.AppUtils;
import app.media2.EffectSettings;
import app.media2.IntentActions;
import app.media2.ToastUtils;

import player.ActionHelper;
import player.MusicPlayer;

import fenvaro.music.player.base.BaseApplication;
import fenvaro.music.player.service.MusicService;
import fenvaro.music.player.widget.DeepDefaultTitle;
import fenvaro.music.player.widget.DeepSelectTitle;

import resource.ResourceHelper;

import ui.WindowHelper;

import java.util.List;

import theme.BackgroundHelper;

import listener.ActionListener;
import listener.TitleClickListener;

import musicplayer.bass.equalizer.R;

import dialog.CreatePlaylistCallback;
import dialog.CreatePlaylistDialog;

import layout.AsyncInflater;

/**
 * Acts as an ActionListener, with an empty onAction, for the search view, and as a TrackCallback
 * whose onTrackInfo saves artwork chosen from the list.
 */
public class PlaylistDetailActivity extends MultipleActivity implements ActionListener, TrackCallback {
    /**
     * Pending artwork target read by handleArtworkPickResult; -1 in each of these three fields
     * means no target. resetArtworkState clears the id and position but leaves artworkType as it
     * is.
     */
    private long currentPlaylistId = -1L;
    private int artworkType = -1;
    private int artworkPosition = -1;
    private MaterialSearchView searchView;
    private DeepSelectTitle selectTitle;
    /**
     * Checked for null in updateTitleFromIntent because receiver broadcasts can arrive before
     * initViews assigns it.
     */
    public DeepDefaultTitle defaultTitle;
    /**
     * Bottom bar whose bottom padding follows the navigation bar; it stays null until initViews
     * runs.
     */
    private RelativeLayout bottomControl;
    @Override
    public void onAction() {
    }
    @Override
    public void onTrackInfo(boolean bol, long id, String path, int aItemType, int pos) {
        // Only a true flag saves anything; the id and position go through unchanged, so the
        // storage key and refresh broadcasts target the item the list reported.
        if (bol) sendArtworkUpdateBroadcasts(path, aItemType, id, pos);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1020 has its result code checked inside the handler; 1021 is honoured only when the
        // other screen answers with 1022, so a cancelled or plain result for it is ignored.
        if (requestCode == 1020) {
            handleArtworkPickResult(resultCode, data);
        } else if (requestCode == 1021 && resultCode == 1022) {
            handleArtworkResult(data);
        }
    }
    private void exitActivity() {
        finish();
    }
    @Override
    public void onBackPressed() {
        // Exit multi-select mode first
        if (MusicPlayer.isSelectMode()) {
            // Same call the selection bar's back button makes, so the first back press only leaves
            // multi-select mode and the screen stays open.
            updateFragmentSelection(0);
            return;
        }

        // Try to pop fragment from back stack
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        }
        // If search is active, dismiss it
        else if (searchView != null && searchView.isSearchOpen()) {
            searchView.closeSearch();
            return;
        }
        // Default - exit activity
        else {
            exitActivity();
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read first because setupTitleBar and openPlaylistEditor use playlistName and
        // the flags when the layout callback runs.
        readIntentExtras();
        setupWindow();
        AsyncInflater viewInflater;
        viewInflater = new AsyncInflater(this);
        // setupContent runs in the inflater callback; every view field stays null until then.
        viewInflater.inflate(R.layout.activity_folder_detail, null,(view, layoutId1, parent) -> setupContent(view, layoutId1, parent));
        // Registered before the layout callback, so the receiver's handlers must cope with missing
        // views, which the null checks in updateTitleFromIntent and prepareSelectTitle do.
        registerUpdateReceiver();
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Ensure service is still active
        if (!MusicPlayer.isServiceRunning(this, MusicService.class.getName()) || MusicPlayer.getCurrentMusic() == null) {
            finish();
        }

        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int i) {
                // A visibility value of exactly 1 pads by the stored navigation bar height; any
                // other value pads by AppUtils.dpToPx(5).
                if (i == 1) {
                    applyBottomPadding(BaseApplication.navigationBarHeight);
                } else {
                    applyBottomPadding(AppUtils.dpToPx(5));
                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (searchView != null) {
            searchView = null;
        }
        // The receiver is only created in onCreate; clearing the field after unregistering keeps a
        // second unregister, which would throw, from happening.
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
    }
    private void updateSelectTitle(boolean z, boolean z2) {
        // Finds and wires the selection bar first, so the first broadcast that shows it also
        // attaches its click listener; z and z2 arrive as the displaySelectTitle and
        // isPlaylistDetail flags.
        prepareSelectTitle();
        DeepSelectTitle deepSelectTitle = selectTitle;
        if (deepSelectTitle != null) {
            deepSelectTitle.showSelectTitle(z, z2);
        }
    }
    private void readIntentExtras() {
        Intent intent = getIntent();
        // playlist_id falls back to 0 when absent, replacing the field's -1 start value; the three
        // boolean flags go unchanged to ArtistNavigator.showPlaylist.
        playlistId2 = intent.getLongExtra("playlist_id", 0L);
        playlistName = intent.getStringExtra("playlist_name");
        addToBackStack = intent.getBooleanExtra("add_to_back_stack", true);
        playlistAnimation = intent.getBooleanExtra("playlist_animation", false);
        showFragmentTitle = intent.getBooleanExtra("show_fragment_title", true);
    }
    private void handleArtworkPickResult(int i, Intent intent) {
        // -1 is Activity.RESULT_OK; any other result leaves the pending state untouched. A pick
        // made from this screen's list reaches onTrackInfo through MultipleActivity, which takes
        // its target, so without a pending type nothing is saved here.
        if (i == -1 && artworkType != -1) {
            // Reads the file path from the _data column of the returned Uri's first row. A null
            // intent, null cursor or empty result throws inside the try, which only prints the
            // trace and clears state.
            Cursor cursor = null;
            try {
                Uri data = intent.getData();
                String[] strArr = {"_data"};
                cursor = getContentResolver().query(data, strArr, null, null, null);
                cursor.moveToFirst();
                String string = cursor.getString(cursor.getColumnIndex(strArr[0]));
                cursor.close();

                // The pending type, id and position become the storage key and broadcast target.
                sendArtworkUpdateBroadcasts(string, artworkType, currentPlaylistId, artworkPosition);
            } catch (Exception e) {
                e.printStackTrace();
                resetArtworkState();
            } finally {
                // finally runs on every path, so the pending id and position are cleared whether
                // or not a path was read.
                if (cursor != null) {
                    cursor.close();
                }
                resetArtworkState();
            }
        }
    }
    /**
     * Called after each save and on both exits of handleArtworkPickResult.
     */
    private void resetArtworkState() {
        this.currentPlaylistId = -1L;
        this.artworkPosition = -1;
    }
    private void handleArtworkResult(Intent intent) {
        if (intent == null) return;

        String artworkPath = intent.getStringExtra("artwork_url");
        int artworkType = intent.getIntExtra("artwork_type", -1);
        long artworkId = intent.getLongExtra("artwork_id", -1L);
        int artworkPosition = intent.getIntExtra("artwork_position", -1);

        // Every extra must be present and not its default: an empty path or any -1, such as a
        // missing artwork_position, shows page_error instead of saving.
        if (artworkPath != null && !artworkPath.isEmpty() && artworkType != -1 && artworkId != -1L && artworkPosition != -1) {
            sendArtworkUpdateBroadcasts(artworkPath, artworkType, artworkId, artworkPosition);
        } else {
            ToastUtils.show(this, R.string.page_error);
        }
    }
    private void showSearchView(){
        // Only enables voice search; the search panel itself is opened by hideSearchView.
        searchView.setVoiceSearch(true);
    }
    private void openPlaylistEditor() {
        // The Playlist is built from the intent's id and name with its other constructor arguments
        // fixed, and is shown using the three intent flags.
        ArtistNavigator.showPlaylist(this, null, new Playlist(playlistId2, playlistName, 0, false, new long[0]), addToBackStack, playlistAnimation, showFragmentTitle);
    }
    private void registerUpdateReceiver() {
        updateReceiver = new PlaylistUpdateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("musicplayer.bass.equalizer.select_track_to_updata_num");
        filter.addAction("musicplayer.bass.equalizer.select_track_to_updata_ui");
        filter.addAction("musicplayer.bass.equalizer.android.intent.action.ui.playlist.fragment.action");

        // From Android 13 (TIRAMISU) the receiver is registered as not exported; older versions
        // register without a flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(updateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(updateReceiver, filter);
        }
    }
    private void initViews() {
        setContentView(R.layout.activity_folder_detail);
        defaultTitle = findViewById(R.id.defualt_title);
        underlineView = findViewById(R.id.underline);
        backgroundImage = findViewById(R.id.ivmianbg);
        bottomControl = findViewById(R.id.bottom_control);
        searchView = findViewById(R.id.search_view);
        ActionHelper actionHelper = ActionHelper.getInstance();
        // Banner goes into the ad_layout container of the layout just set.
        actionHelper.loadBanner(this, findViewById(R.id.ad_layout));
        bindBottomOptions(true);
    }
    private void setupContent(View view, int i, ViewGroup viewGroup) {
        // Order matters: initViews assigns defaultTitle, searchView and bottomControl, which the
        // next three calls use without null checks, and the playlist opens last once the title bar
        // is ready.
        setContentView(view);
        initViews();
        showSearchView();
        setupTitleBar();
        setupTitleListener();
        openPlaylistEditor();
    }
    private void dismissSearch() {
        hideSearchView();
    }
    private void hideSearchView() {
        // Opens the search view; the title bar's search icon reaches it through dismissSearch.
        searchView.showSearch();
    }
    private void updateTitleFromIntent(Intent intent) {
        if (intent == null) return;

        Bundle extras = intent.getExtras();
        // Both flags read false when their key is missing from the extras.
        boolean displaySelectTitle = extras.getBoolean("disPlaySelectTitle");
        boolean isPlaylistDetail = extras.getBoolean("isPlaylistDetail");

        // playlistId is reset to 0 and takes currentPlaylistId only for playlist-detail
        // selections, e.g. isPlaylistDetail true with currentPlaylistId 42 leaves 42.
        playlistId = 0L;
        if (isPlaylistDetail) {
            playlistId = extras.getLong("currentPlaylistId");
        }

        // Update UI visibility based on selection state
        updateSelectTitle(displaySelectTitle, isPlaylistDetail);
        setMultiRootVisible(displaySelectTitle);

        if (defaultTitle != null) {
            // INVISIBLE keeps the default title's space reserved while the selection bar is shown.
            defaultTitle.setVisibility(displaySelectTitle ? View.INVISIBLE : View.VISIBLE);
        }
    }
    private void sendArtworkUpdateBroadcasts(String artworkPath, int artworkType, long mediaId, int position) {
        EffectSettings effectSetting = new EffectSettings(this);
        // Stores the path under the key chosen by type plus the media id, so a later lookup with
        // the same pair finds it.
        effectSetting.setArtworkPath(IntentActions.getArtworkKey(artworkType), mediaId, artworkPath);
        // Types 0 and 1 get no type-specific broadcast; any other type, e.g. 2, sends the action
        // from IntentActions.getArtworkAction(2) carrying the position.
        if(artworkType != 0 && artworkType != 1){
            Intent artworkUpdateIntent = new Intent(IntentActions.getArtworkAction(artworkType));
            artworkUpdateIntent.putExtra("artwork_position", position);
            sendBroadcast(artworkUpdateIntent);
        }
        // These two notifications go out for every type.
        sendBroadcast(new Intent("musicplayer.bass.equalizer.track_artwork_item_notify"));
        sendBroadcast(new Intent("musicplayer.bass.equalizer.recent_artwork_item_notify"));

        // Page and widget refresh only when the id equals the current playlist's id, e.g. mediaId
        // 7 with current playlist 7; any other id skips both.
        if (MusicPlayer.getCurrentPlaylist() != null) {
            if (mediaId == MusicPlayer.getCurrentPlaylist().getId()) {
                sendBroadcast(new Intent("musicplayer.bass.equalizer.artwork_update_page"));
                sendBroadcast(new Intent("musicplayer.bass.equalizer.update_widget"));
            }
        }

        resetArtworkState();
    }

    private void applyBottomPadding(int bottomPadding) {
        // Guarded because the system UI listener set in onResume can fire before initViews assigns
        // bottomControl.
        if (bottomControl != null) {
            bottomControl.setPadding(bottomControl.getPaddingLeft(),bottomControl.getPaddingTop(), bottomControl.getPaddingRight(), bottomPadding);
        }
    }
    private void applyNavigationBarPadding() {
        // Pads only when a navigation bar exists, is shown and the theme is not light; it
        // dereferences bottomControl directly, so it must run after initViews.
        if (BaseApplication.hasNavigationBar && BaseApplication.navigationBarShown && BaseApplication.currentTheme != BaseApplication.lightTheme) {
            bottomControl.setPadding(bottomControl.getPaddingLeft(), bottomControl.getPaddingTop(), bottomControl.getPaddingRight(), BaseApplication.navigationBarHeight);
        }
    }
    private void setupWindow() {
        Window window = getWindow();
        // Cutout mode exists from Android 9 (P); short-edges lets the window lay out into the
        // cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attrs);
        }

        // Light theme uses dark status and navigation bar icons over a white navigation bar.
        if (BaseApplication.currentTheme == BaseApplication.lightTheme) {
            Window themeWindow = getWindow();
            themeWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            themeWindow.setNavigationBarColor(Color.WHITE);
        }
        WindowHelper.setup(this);
    }
    private void setupTitleBar() {
        defaultTitle.setHomeIcon(false);
        defaultTitle.setMutilIcon(true);
        // Same value getSortType returns, so the title bar and the inherited sort logic agree.
        defaultTitle.setSort(10);
        defaultTitle.setMenuIcon(true);
        defaultTitle.setSearchIcon(false);
        defaultTitle.setRenameIcon(false);
        defaultTitle.setEqIconAdd(true);
        defaultTitle.setTitleBackgroundColor(AppUtils.getColor(R.color.library_title_backgroud_color));
        defaultTitle.showIcons(true, true);
        defaultTitle.setTitleText(playlistName);
        BackgroundHelper.setBackground(this, backgroundImage);
        applyNavigationBarPadding();
        updateBottomOptionsEnabled();
    }
    private void setupTitleListener() {
        setBottomOptionListeners();
        // This activity receives the search view's dismiss callback through ActionListener;
        // onAction does nothing.
        searchView.setPlayDismissListener(this);
        defaultTitle.setTitleOnClickListener(new TitleClickListener() {
            public void onCancelSelectClick() {

                // Get current track list fragment
                TrackListFragment2 trackListFragment = (TrackListFragment2) getCurrentFragment();
                if (trackListFragment != null) {
                    List tracks = trackListFragment.getTracks();
                    // The selection is cleared and the count reset to 0 only when the list has
                    // tracks; an empty or missing list shows no_more_track instead.
                    if (tracks != null && tracks.size() > 0) {
                        updateFragmentSelection(0);

                        updateSelectedTitle(false, 0);
                    } else {
                        Toast.makeText(PlaylistDetailActivity.this, R.string.no_more_track, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onTitleClick() {
                super.onTitleClick();
                exitActivity();
            }

            @Override
            public void onSortItem0Click() {
                super.onSortItem0Click();
                // Sort items do not pass their own index: items 0 to 7 pass 0, 2, 7, 3, 4, 6, 5
                // and 1.
                sortCurrentFragment(0);
            }

            @Override
            public void onSortItem1Click() {
                super.onSortItem1Click();
                sortCurrentFragment(2);
            }

            @Override
            public void onSortItem2Click() {
                super.onSortItem2Click();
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
            public void onSortItem5Click() {
                super.onSortItem5Click();
                sortCurrentFragment(6);
            }

            @Override
            public void onSortItem6Click() {
                super.onSortItem6Click();
                sortCurrentFragment(5);
            }

            @Override
            public void onSortItem7Click() {
                super.onSortItem7Click();
                sortCurrentFragment(1);
            }

            @Override
            public void onRenameClick() {
                super.onRenameClick();
                // Rename dialog tied to playlistId2 and prefilled with the current name.
                CreatePlaylistDialog inputDialog = new CreatePlaylistDialog.Builder(PlaylistDetailActivity.this, playlistId2)
                        .setTitle(AppUtils.getString(R.string.rename))
                        .setInputText(playlistName)
                        .setAccentColor(ResourceHelper.getColor(AppUtils.getAppContext(), R.color.colorAccent))
                        .setCallback(new CreatePlaylistCallback() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onCreated(Dialog dialog, long folderId, String folderName) {
                                // Only the local name and title change here; other screens learn
                                // of the rename from the broadcast.
                                playlistName = folderName;
                                defaultTitle.setTitleText(playlistName);
                                // Notify rename to other components
                                Intent intent = new Intent("musicplayer.bass.equalizer.play_rename_notify");
                                // setPackage limits delivery of the rename notice to this app.
                                intent.setPackage(AppUtils.getAppContext().getPackageName());
                                sendBroadcast(intent);
                            }
                        }).build();
                inputDialog.show();
            }

            @Override
            public void onMultiSelectClick() {
                super.onMultiSelectClick();
                enterFragmentMultiSelect();
            }

            @Override
            public void onCancelClick() {
                super.onCancelClick();
                exitFragmentMultiSelect();
            }

            @Override
            public void onEqualizerClick() {
                super.onEqualizerClick();
                Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(TrackListFragment2.TAG);
                // The instanceof check skips the call when no track fragment is attached.
                if (currentFragment instanceof TrackListFragment2) {
                    TrackListFragment2 trackFragment = (TrackListFragment2) currentFragment;
                    trackFragment.openAddToPlaylist(playlistName);
                }
            }

            @Override
            public void onSearchIconClick() {
                super.onSearchIconClick();
                dismissSearch();
            }
        });
    }
    @Override
    protected int getSortType() {
        return 10;
    }
    @Override
    protected DeepSelectTitle getSelectTitle() {
        return selectTitle;
    }
    @Override
    protected void prepareSelectTitle() {
        // Looked up once and cached; if the view is not found nothing is cached, so a later call
        // tries again.
        if (selectTitle == null) {
            selectTitle = findViewById(R.id.select_title);
            if (selectTitle == null) {
                return;
            }
            // After this point the listener is attached exactly once, because the field is no
            // longer null.
            selectTitle.setAddStatusHeight(true);
            TitleClickListener selectListener = new TitleClickListener() {
                @Override
                public void onBackClick() {
                    // Back and select all differ only in the value passed: 0 here, 1 for select
                    // all.
                    updateFragmentSelection(0);
                }

                @Override
                public void onSelectAllClick() {
                    super.onSelectAllClick();
                    updateFragmentSelection(1);
                }

                @Override
                public void onDeleteClick() {
                    super.onDeleteClick();
                    // Delete, add and remove actions run through the inherited helpers on the
                    // current selection.
                    deleteSelectedTracks();
                }

                @Override
                public void onAddToPlaylistClick() {
                    super.onAddToPlaylistClick();
                    addSelectedToPlaylist();
                }

                @Override
                public void onAddToQueueClick() {
                    super.onAddToQueueClick();
                    addSelectedToQueue();
                }

                @Override
                public void onRemoveFromPlaylistClick() {
                    super.onRemoveFromPlaylistClick();
                    removeSelectedFromPlaylist();
                }
            };
            selectTitle.setSelectTitleOnClickListener(selectListener);
        }
    }


    private String playlistName;

    @Override
    public Fragment getCurrentFragment() {
        // Every handler that acts on the list goes through this tag lookup, which returns null
        // until the fragment is added.
        return getSupportFragmentManager().findFragmentByTag(TrackListFragment2.TAG);
    }

    /**
     * Broadcast receiver for handling playlist-related events
     */
    private class PlaylistUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Routes each of the three registered actions; an intent without an action is ignored.
            String action = intent.getAction();
            if (action == null) return;

            if (action.equals("musicplayer.bass.equalizer.select_track_to_updata_ui")) {
                updateTitleFromIntent(intent);
            }
            else if (action.equals("musicplayer.bass.equalizer.select_track_to_updata_num")) {
                boolean fromClickTitle = intent.getBooleanExtra("isClickTitleToSelectAll", false);
                // listSize reads 0 and isClickTitleToSelectAll false when missing.
                int trackCount = intent.getIntExtra("listSize", 0);
                updateSelectedTitle(fromClickTitle, trackCount);
            }
            else if (action.equals("musicplayer.bass.equalizer.android.intent.action.ui.playlist.fragment.action")) {
                // When an add to playlist is in progress, its completion ends the selection and
                // clears the flag, so a later broadcast of this action does nothing.
                if (addingToPlaylist) {
                    updateFragmentSelection(0);
                    addingToPlaylist = false;
                }
            }
        }
    }

    private ImageView backgroundImage;

    /**
     * Overwritten in readIntentExtras before use; also identifies the playlist for the rename
     * dialog.
     */
    private long playlistId2 = -1;
    private boolean showFragmentTitle = true;
    private boolean addToBackStack = true;
    /**
     * Created in registerUpdateReceiver and nulled in onDestroy after unregistering.
     */
    private PlaylistUpdateReceiver updateReceiver;
    private View underlineView;
    private boolean playlistAnimation;

}
