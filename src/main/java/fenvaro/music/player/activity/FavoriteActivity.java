/*
 * Shows the favorites list. onCreate sets up the window, starts inflating the layout
 * asynchronously and at once registers a broadcast receiver. When inflation completes, the views
 * are bound, the title bar is set up and a background task loads the favorite playlist for
 * ArtistNavigator.showPlaylist. Title-bar and selection-bar callbacks forward multi-select, sort,
 * queue, playlist and delete actions to inherited methods, and some look up the track list
 * fragment by TrackListFragment2.TAG. Broadcasts can reach the receiver before inflation ends, so
 * view fields may still be null at that point.
 */
package fenvaro.music.player.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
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
import com.fenvaro.music.base.ui.utils.SongLoader;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import fenvaro.music.player.base.BaseApplication;
import fenvaro.music.player.service.MusicService;
import fenvaro.music.player.widget.DeepDefaultTitle;
import fenvaro.music.player.widget.DeepSelectTitle;

import com.fenvaro.baselyric.utils.StatusBarHelper;

import java.util.List;

import musicplayer.bass.equalizer.R;

import app.media2.AppUtils;
import app.media2.EffectSettings;
import app.media2.ExecutorHolder;
import app.media2.IntentActions;
import media.NavBarObserver;

import app.artist.ArtistNavigator;
import app.artist.TrackListFragment2;

import player.ActionHelper;
import player.MusicPlayer;

import theme.BackgroundHelper;

import listener.ActionListener;
import listener.TitleClickListener;
import app.callback.TrackCallback;

import layout.AsyncInflater;

public class FavoriteActivity extends MultipleActivity implements TrackCallback, ActionListener {
    public DeepDefaultTitle defaultTitle;
    /**
     * Looked up lazily by prepareSelectTitle. It stays null while the layout has no select_title
     * view.
     */
    private DeepSelectTitle selectTitle; 
    private View underline;
    private ImageView backgroundImage;
    private RelativeLayout bottomControl;
    private UpdateReceiver updateReceiver;
    private LoadPlaylistTask playlistTask;
    private MaterialSearchView searchView; 
    private String defaultTitleText = ""; 
    /**
     * -1 means nothing is selected. resetSelection restores this value after an artwork change.
     */
    private long selectedTrackId = -1;
    private int lastIndex = -1, selectedIndex = -1;

    

    @Override
    protected int getSortType() {
        // The same value 10 is passed to defaultTitle.setSort in setupTitle.
        return 10;
    }

    @Override
    protected DeepSelectTitle getSelectTitle() {
        return selectTitle;
    }

    private void exitActivity() {
        finish(); 
    }

    @Override
    public void onAction() {

    } 

    private void resetSelection() {
        selectedTrackId = -1;
        selectedIndex = -1;
    }

    private void updateSelectTitle(boolean isChanged, boolean clickSelectAll) {
        // Called first so selectTitle is found and its listener installed. If the view is still
        // missing, nothing is shown.
        prepareSelectTitle();
        if (null != selectTitle) {
            selectTitle.showSelectTitle(isChanged, clickSelectAll);
        }
    }

    private void initSearchView() {
        searchView.setVoiceSearch(true);
        defaultTitleText = getResources().getString(R.string.favorites);
    }

    private void showPlaylistDialog(Playlist playlist) {
        ArtistNavigator.showPlaylist(this,null, playlist,false,false,false);
    }

    /**
     * Listens for three actions that UpdateReceiver tells apart. On API 33 and later the receiver
     * is registered as not exported, so other apps cannot deliver to it.
     */
    private void registerUpdateReceiver() {
        updateReceiver = new UpdateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("musicplayer.bass.equalizer.select_track_to_updata_num");
        intentFilter.addAction("musicplayer.bass.equalizer.select_track_to_updata_ui");
        intentFilter.addAction("musicplayer.bass.equalizer.android.intent.action.ui.playlist.fragment.action"); 
        if (Build.VERSION.SDK_INT >= 33){
            registerReceiver(updateReceiver,intentFilter,Context.RECEIVER_NOT_EXPORTED);
        }else {
            registerReceiver(updateReceiver,intentFilter);
        }
    }

    private void initViews() {
        defaultTitle = (DeepDefaultTitle) findViewById(R.id.defualt_title);
        underline = findViewById(R.id.underline);
        backgroundImage = (ImageView) findViewById(R.id.ivmianbg);
        bottomControl = findViewById(R.id.bottom_control); 
        searchView = (MaterialSearchView) findViewById(R.id.search_view); 
        bindBottomOptions(true);
    }

    /**
     * Called by AsyncInflater once the layout exists. setContentView must come before initViews,
     * because findViewById needs the content. The setup calls after it rely on the bound views,
     * and the playlist load starts last.
     */
    private void onLayoutInflated(View view, int layoutResId, ViewGroup viewGroup) {
        setContentView(view);
        initViews();
        initSearchView();
        setupTitle();
        setupTitleListeners();
        reloadPlaylist();
    }

    private void closeSearch() {
        dismissSearch();
    }
 
    private void dismissSearch() {
        searchView.showSearch();
    }
 
    /**
     * Example: disPlaySelectTitle true and isPlaylistDetail false give playlistId 0, show the
     * select title with clickSelectAll false, make the multi-select root visible and hide the
     * default title as INVISIBLE, which keeps its layout space.
     */
    private void updateFromIntent(Intent intent) {
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            boolean showSelectTitle = bundle.getBoolean("disPlaySelectTitle");
            boolean isPlaylistDetail = bundle.getBoolean("isPlaylistDetail");
            // Reset on every intent so the id from an earlier detail view does not carry over. It
            // is read only when isPlaylistDetail is true.
            playlistId = 0;
            if (isPlaylistDetail) {
                playlistId = bundle.getLong("currentPlaylistId");
            }
           
            updateSelectTitle(showSelectTitle, isPlaylistDetail);
            setMultiRootVisible(showSelectTitle);
            if (null != defaultTitle) defaultTitle.setVisibility(showSelectTitle ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Stores the new artwork path in EffectSettings under a key derived from type, then sends
     * package-scoped broadcasts. Types 0 and 1 skip the position-carrying broadcast. Example: type
     * 2 for the track now playing sends 5 broadcasts (1 typed, 2 list, 2 for the page and widget).
     * Type 0 for another track sends only the 2 list broadcasts.
     */
    private void notifyArtworkChanged(String path, int type, long musicId, int position) {
        new EffectSettings(this).setArtworkPath(IntentActions.getArtworkKey(type), musicId, path);
        switch (type) {
            case 0:
            case 1:
                break;
            default:
                Intent updateIntent = new Intent(IntentActions.getArtworkAction(type));
                updateIntent.putExtra("artwork_position", position);
                sendBroadcast(updateIntent.setPackage(AppUtils.getAppContext().getPackageName()));
                break;
        }
        sendBroadcast(new Intent("musicplayer.bass.equalizer.track_artwork_item_notify").setPackage(AppUtils.getAppContext().getPackageName()));
        sendBroadcast(new Intent("musicplayer.bass.equalizer.recent_artwork_item_notify").setPackage(AppUtils.getAppContext().getPackageName()));
        if (null != MusicPlayer.getCurrentMusic()) {
            if (musicId == MusicPlayer.getCurrentMusic().getId()) {
                sendBroadcast(new Intent("musicplayer.bass.equalizer.artwork_update_page").setPackage(AppUtils.getAppContext().getPackageName()));
                sendBroadcast(new Intent("musicplayer.bass.equalizer.update_widget").setPackage(AppUtils.getAppContext().getPackageName()));
            }
        }

        resetSelection();
    }

    @Override
    public Fragment getCurrentFragment() {
        // Returns null when no fragment with that tag is attached. Callers check for null before
        // using the result.
        return getSupportFragmentManager().findFragmentByTag(TrackListFragment2.TAG);
    }


    /**
     * Replaces only the bottom padding and keeps the other three sides as they are.
     */
    private void setBottomPadding(int bottomPadding) {
        if (null != bottomControl) {
            bottomControl.setPadding(bottomControl.getPaddingLeft(), bottomControl.getPaddingTop(), bottomControl.getPaddingRight(), bottomPadding);
        }
    }

    /**
     * Checks in priority order: in select mode it clears the selection and stays; otherwise it
     * pops the fragment back stack, then closes an open search, and only then finishes.
     */
    @Override
    public void onBackPressed() {
        if (MusicPlayer.isSelectMode()) {
            updateFragmentSelection(0);
        } else {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0){
                super.onBackPressed();
            } else if (searchView != null && searchView.isSearchOpen()) {
                searchView.closeSearch();
            } else {
               exitActivity();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the screen when MusicService is not running or MusicPlayer holds no service
        // instance.
        if (!MusicPlayer.isServiceRunning(this, MusicService.class.getName()) || MusicPlayer.getService() == null)
            finish();
        // Pads by the navigation bar height while the bar shows, else by 5 dp.
        NavBarObserver.observe(this, orientation -> {
            if (BaseApplication.navigationBarShown) {
                setBottomPadding(BaseApplication.navigationBarHeight);
            } else {
                setBottomPadding(AppUtils.dpToPx(5));
            }
        });
    }

    /**
     * Sets the default title's icons, sort value, colour, arrow and text, applies the themed
     * background, then builds the bottom views and loads a banner into ad_layout.
     */
    private void setupTitle() {
            if ( null != defaultTitle){
                defaultTitle.setHomeIcon(false);
                defaultTitle.setSearchIcon(false);
                defaultTitle.setEqIconAdd(true);
                defaultTitle.setRenameIcon(false);
                defaultTitle.setMutilIcon(false);
                defaultTitle.setSort(10);
                defaultTitle.setMenuIcon(true);

                defaultTitle.setTitleBackgroundColor (AppUtils.getColor(R.color.library_title_backgroud_color));
                defaultTitle.setTitleArrow(true, true);
                defaultTitle.setTitleText(getResources().getString(R.string.favorite));
            }
            if (null != backgroundImage) {
                BackgroundHelper.setBackground(this, backgroundImage); 
            }
        initBottomViews();
        ActionHelper.getInstance().loadBanner(this, (ViewGroup) findViewById(R.id.ad_layout)); 
    }

    /**
     * Uses searchView and defaultTitle without null checks, so it must run after initViews has
     * bound them.
     */
    private void setupTitleListeners() {
        setBottomOptionListeners();
        searchView.setPlayDismissListener(this); 

        defaultTitle.setTitleOnClickListener(new TitleClickListener() {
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
            public void onSelectAllClick() {
                super.onSelectAllClick();
                // Example: with 12 tracks this selects all of them (updateFragmentSelection(1))
                // and calls updateSelectedTitle(true, 12). An empty or null list shows the
                // no_more_track toast instead.
                TrackListFragment2 fragment = (TrackListFragment2) getCurrentFragment();
                if (fragment != null) {
                    List<?> allList = fragment.getTracks();
                    if (allList != null && allList.size() > 0) {
                        updateFragmentSelection(1);
                        updateSelectedTitle(true, allList.size());
                    } else {
                        Toast.makeText(FavoriteActivity.this, R.string.no_more_track, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onSortItem0Click() {
                super.onSortItem0Click();
                // Sort items 0 to 7 each pass their own index to sortCurrentFragment.
                sortCurrentFragment(0);
            }

            @Override
            public void onSortItem1Click() {
                super.onSortItem1Click();
                sortCurrentFragment(1);
            }

            @Override
            public void onSortItem2Click() {
                super.onSortItem2Click();
                sortCurrentFragment(2);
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
                sortCurrentFragment(5);
            }

            @Override
            public void onSortItem6Click() {
                super.onSortItem6Click();
                sortCurrentFragment(6);
            }

            @Override
            public void onSortItem7Click() {
                super.onSortItem7Click();
                sortCurrentFragment(7);
            }

            @Override
            public void onSearchClick() {
                super.onSearchClick();
                // closeSearch calls dismissSearch, which ends in searchView.showSearch, so this
                // click opens the search view.
                closeSearch();
            }

            @Override
            public void onMenuIconClick() {
                super.onMenuIconClick();
                showTitleMenu();
            }

            @Override
            public void onTitleClick() {
                super.onTitleClick();
                // Tapping the title finishes the activity.
                exitActivity();
            }

            @Override
            public void onRenameClick() {
                super.onRenameClick();
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(TrackListFragment2.TAG);
                // The instanceof test also rejects null, so nothing happens when the fragment is
                // absent or of another type.
                if (fragment instanceof TrackListFragment2) {
                    ((TrackListFragment2) fragment).openAddToPlaylist(getResources().getString(R.string.favorite));
                }
            }
        });
    }

    /**
     * Runs in onCreate before inflation. On API 28 and later the window may draw into a cutout.
     * Under the light theme the status and navigation bars get dark icons and the navigation bar
     * turns white.
     */
    private void setupWindow() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // let the window extend into the display cutout along the short edges
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }


        if(BaseApplication.currentTheme == BaseApplication.lightTheme){
            Window win = getWindow();
            win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            win.setNavigationBarColor(Color.WHITE);
        }
        // Both flags use the same light-theme test.
        StatusBarHelper.makeBarsTransparent(this, BaseApplication.currentTheme == BaseApplication.lightTheme,
                BaseApplication.currentTheme == BaseApplication.lightTheme);

    }

    @Override
    protected void prepareSelectTitle() {
        // The listener is installed only once, on the first lookup that finds the view. A missing
        // view returns early, and the next call looks again.
        if (selectTitle == null) {
            selectTitle = (DeepSelectTitle) findViewById(R.id.select_title);
            if (selectTitle == null) {
                return;
            }
            selectTitle.setAddStatusHeight(true);
            selectTitle.setSelectTitleOnClickListener(new TitleClickListener() {
                @Override
                public void onSelectAllClick() {
                    super.onSelectAllClick();
                    updateFragmentSelection(1);
                }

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
                public void onRemoveFromPlaylistClick() {
                    super.onRemoveFromPlaylistClick();
                    removeSelectedFromPlaylist();
                }

                @Override
                public void onBackClick() {
                    // Clears the selection without calling super, unlike the other handlers here.
                    updateFragmentSelection(0);
                }
            });
        }
    }

    public void reloadPlaylist() {
        // Cancels only a task that is still running. A cancelled AsyncTask gets onCancelled
        // instead of onPostExecute, so only the newest load reaches showPlaylistDialog.
        if (playlistTask != null && playlistTask.getStatus() == AsyncTask.Status.RUNNING) {
            playlistTask.cancel(true);
            playlistTask = null;
        }
        playlistTask = new FavoriteActivity.LoadPlaylistTask();
        playlistTask.executeOnExecutor(ExecutorHolder.getExecutor()); 
    }

    private final class LoadPlaylistTask extends AsyncTask<Void, Void, Playlist> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Playlist doInBackground(Void... ignored) {
            // Runs on the ExecutorHolder thread. It uses the application context so the activity
            // itself is not held by the work.
            return SongLoader.getFavoritePlaylist(AppUtils.getAppContext()); 
        }

        @Override
        protected void onPostExecute(Playlist playlist) {
            onPlaylistLoaded(playlist);
        }

        protected void onPlaylistLoaded(Playlist playlist) {
            super.onPostExecute(playlist);
            // Skips showing the playlist when the task was cancelled.
            if (!isCancelled()) {
                showPlaylistDialog(playlist);
            } 
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to SongLoader after the default handling.
        SongLoader.handleActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        // Inflation finishes later, in onLayoutInflated. registerUpdateReceiver runs right away,
        // so broadcasts can arrive before the views are bound.
        new AsyncInflater(this).inflate(R.layout.activity_favorite, null, (view, layoutResId, viewGroup) -> FavoriteActivity.this.onLayoutInflated(view, layoutResId, viewGroup));
        registerUpdateReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != searchView) {
            searchView = null;
        }
        // Unregisters the receiver from onCreate once and clears the field, so a second call
        // cannot unregister it again.
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }

    }
    @Override
    public void onTrackInfo(boolean byAlbum, long trackId, String imagePath, int type, int position) {
        // Only album-based artwork changes trigger notifyArtworkChanged. Other calls are ignored.
        if (byAlbum) {
            notifyArtworkChanged(imagePath, type, trackId, position);
        }
    }

    private class UpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals("musicplayer.bass.equalizer.select_track_to_updata_ui")) {
                    updateFromIntent(intent);
                } else if (action.equals("musicplayer.bass.equalizer.select_track_to_updata_num")) {
                    // Missing extras default to false and 0, so a bare broadcast shows no
                    // selection count.
                    boolean clickSelectAll = intent.getBooleanExtra("isClickTitleToSelectAll", false);
                    int listSize = intent.getIntExtra("listSize", 0);
                    updateSelectedTitle(clickSelectAll, listSize);
                } else if (action.equals("musicplayer.bass.equalizer.android.intent.action.ui.playlist.fragment.action")) {
                    // Acts only while an add-to-playlist is pending: it clears the selection, then
                    // drops the flag so later playlist broadcasts leave the selection alone.
                    if (FavoriteActivity.this.addingToPlaylist) {
                        updateFragmentSelection(0);
                        FavoriteActivity.this.addingToPlaylist = false;
                    }
                }
            }
        }
    }
}
