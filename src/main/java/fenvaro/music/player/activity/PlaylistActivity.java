/*
 * Hosts the playlist list screen. onCreate sets up the window, title bar, search view and
 * add-playlist button, registers a broadcast receiver, and adds a PlaylistListFragment under a
 * fixed tag that getCurrentFragment later looks up. The fragment and this activity talk through
 * app broadcasts: selection broadcasts switch the title bar between its normal and select forms,
 * and count broadcasts show or hide the add button. Title-bar clicks are handed to inherited
 * helpers such as updateFragmentSelection and sortCurrentFragment. Artwork chosen from an image
 * picker or an artwork screen is saved to preferences and announced with broadcasts, and the
 * receiver is unregistered in onDestroy.
 */
package fenvaro.music.player.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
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

import musicplayer.bass.equalizer.R;

import ui.WindowHelper;

import app.media2.ToastUtils;
import app.media2.AppUtils;
import app.media2.EffectSettings;
import app.media2.IntentActions;
import app.media2.MusicActions;

import player.MusicPlayer;
import resource.ResourceHelper;
import theme.BackgroundHelper;

import listener.ActionListener;
import listener.TitleClickListener;

import dialog.CreatePlaylistCallback;
import dialog.CreatePlaylistDialog;

import app.artist.PlaylistListFragment;

public class PlaylistActivity extends MultipleActivity
        implements ActionListener, View.OnClickListener {

    /**
     * Shown while not in select mode; updateSelectionUi makes it INVISIBLE, so it keeps its space,
     * whenever the select title is shown.
     */
    public DeepDefaultTitle defaultTitle;
    /**
     * Created lazily by prepareSelectTitle and null until then, so every use goes through that
     * method or a null check.
     */
    private DeepSelectTitle selectTitle;
    private View underline;
    private ImageView backgroundImage;
    private RelativeLayout bottomControl;

    private MaterialSearchView searchView;
    private RelativeLayout addPlaylistLayout;
    private ImageView addPlaylistButton;

    /**
     * Kept so onDestroy can unregister the same instance, then set back to null.
     */
    private PlaylistReceiver receiver;
    /**
     * A value of -1 means no artwork edit is pending. handlePickedImage fills these three fields,
     * and resetArtworkState clears the id and position but leaves the type at its last value.
     */
    private long artworkId = -1;
    private int artworkType = -1;
    private int artworkPosition = -1;

    /**
     * Used by a title click and as the last step of back handling.
     */
    private void closeActivity() {
        finish();
    }

    private void resetArtworkState() {
        artworkId = -1;
        artworkPosition = -1;
    }

    /**
     * The dialog uses the app accent color. Cancel only dismisses it, while a successful create
     * broadcasts the success action and opens the detail screen for the new playlist id and name.
     */
    private void showCreatePlaylistDialog() {
        CreatePlaylistDialog.Builder builder = new CreatePlaylistDialog.Builder(this);
        builder.setAccentColor(ResourceHelper.getColor(AppUtils.getAppContext(), R.color.colorAccent));
        builder.setCallback(
                new CreatePlaylistCallback() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCreated(Dialog dialog, long playlistId, String playlistName) {
                        sendCreatePlaylistBroadcast();
                        openPlaylistDetail(playlistId, playlistName);
                    }
                });
        builder.build().show();
    }

    /**
     * Dispatches on the action string and ignores intents with no action. The four actions it
     * compares against are the same four added to the filter in registerPlaylistReceiver.
     */
    private class PlaylistReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                Log.d(PlaylistActivity.class.getSimpleName(), "onReceive: " + action);
                //Nhận tín hiệu từ PlaylistFr khi chọn item
                if (action.equals("musicplayer.bass.equalizer.select_track_to_updata_ui")) {
                    updateSelectionUi(intent);
                    // Phần hiển thị số item trong playlist
                } else if (action.equals("musicplayer.bass.equalizer.select_track_to_updata_num")) {
                    // When the extras are absent these fall back to false and 0, which shows the
                    // title with nothing selected.
                    boolean isSelectAll = intent.getBooleanExtra("isClickTitleToSelectAll", false);
                    int size = intent.getIntExtra("listSize", 0);
                    updateSelectedTitle(isSelectAll, size);
                } else if (action.equals("musicplayer.bass.equalizer.android.intent.action.ui.playlist.fragment.action")) {
                    // addingToPlaylist is inherited. Only while it is set does this broadcast
                    // clear the selection, with 0, and reset the flag, so it acts once per
                    // add-to-playlist.
                    if (addingToPlaylist) {
                        updateFragmentSelection(0);
                        addingToPlaylist = false;
                    }
                } else if (action.equals("musicplayer.bass.equalizer.main_playlist_number")) {
                    updateAddButtonVisibility(intent);
                }
            }
        }
    }

    /**
     * Sent through the application context. Any exception is printed and swallowed, so onCreated
     * still goes on to open the detail screen.
     */
    private void sendCreatePlaylistBroadcast() {
        try {
            AppUtils.getAppContext().sendBroadcast(new Intent("musicplayer.bass.equalizer.create_playlist_success"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 124 is passed, but onActivityResult below only checks 1020 and 1021, so a
     * result for it reaches only the superclass handler.
     */
    private void openPlaylistDetail(long playlistId, String playlistName) {
        Intent intent = new Intent(this, PlaylistDetailActivity.class);
        intent.putExtra("playlist_id", playlistId);
        intent.putExtra("playlist_name", playlistName);
        intent.putExtra("add_to_back_stack", false);
        intent.putExtra("playlist_animation", true);
        intent.putExtra("show_fragment_title", false);
        startActivityForResult(intent, 124);
    }

    /**
     * Called from the title's search icon; the work is delegated to closeSearchView.
     */
    private void collapseSearch() {
        closeSearchView();
    }

    private void closeSearchView() {
        searchView.showSearch();
    }

    /**
     * The inherited playlistId is reset to 0 on every broadcast and is set from currentPlaylistId
     * only when isPlaylistDetail is true, so an earlier id never carries over. For example, with
     * disPlaySelectTitle true and isPlaylistDetail false, playlistId becomes 0, the select title
     * is shown with its unselectable-title flag false, and the default title is hidden.
     */
    private void updateSelectionUi(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            boolean isSelectAble = bundle.getBoolean("disPlaySelectTitle");
            boolean isPlaylistDetail = bundle.getBoolean("isPlaylistDetail");
            playlistId = 0;
            if (isPlaylistDetail) {
                playlistId = bundle.getLong("currentPlaylistId");
            }

            updateSelectTitle(isSelectAble, isPlaylistDetail);
            if (defaultTitle != null)
                defaultTitle.setVisibility(isSelectAble ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * prepareSelectTitle runs first so the view exists before it is shown; the null check covers
     * the case where it could not be found.
     */
    private void updateSelectTitle(boolean isSelectAble, boolean isShowUnSelectAbleTitle) {
        prepareSelectTitle();
        if (selectTitle != null) {
            selectTitle.showSelectTitle(isSelectAble, isShowUnSelectAbleTitle);
        }
    }

    /**
     * Gives the superclass access to the select title. It returns null until prepareSelectTitle
     * has run.
     */
    @Override
    protected DeepSelectTitle getSelectTitle() {
        return selectTitle;
    }

    /**
     * Runs its body only once, on the first call. The status-bar height option is set before the
     * listener is attached. Each button first calls the listener's default and then an inherited
     * action; back passes 0 to updateFragmentSelection and select-all passes 1.
     */
    @Override
    protected void prepareSelectTitle() {
        if (selectTitle == null) {
            selectTitle = findViewById(R.id.select_title);
            selectTitle.setAddStatusHeight(true);
            TitleClickListener selectListener = new TitleClickListener() {

                @Override
                public void onBackClick() {
                    updateFragmentSelection(0);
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
                public void onRemoveFromPlaylistClick() {
                    super.onRemoveFromPlaylistClick();
                    removeSelectedFromPlaylist();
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
            };
            selectTitle.setSelectTitleOnClickListener(selectListener);
        }
    }

    /**
     * Left empty, so nothing in the bottom options is enabled or disabled from this screen.
     */
    @Override
    protected void updateBottomOptionsEnabled() {
    }

    /**
     * The pending record is taken before the result code is checked, so it is consumed even when
     * the picker is cancelled. On a cancel the three fields keep the taken values, because no
     * reset runs outside the RESULT_OK branch.
     */
    private void handlePickedImage(int resultCode, Intent data) {
        // The item the picture is for was stored by MusicActions.pickLocalArtwork.
        long[] pending = MusicActions.takePending();
        // The pending array is read as type, id, position, and type and position are narrowed to
        // int.
        artworkType = (int) pending[0];
        artworkId = pending[1];
        artworkPosition = (int) pending[2];
        Cursor cursor = null;
        if (resultCode == RESULT_OK) {
            try {
                Uri uri = data.getData();
                String[] pathColumn = {MediaStore.Audio.Media.DATA};
                // Queries the returned content URI for the DATA column and reads the first row as
                // the file path. Any failure, including a null data intent or cursor, falls into
                // the catch block, which resets the pending state.
                cursor = getContentResolver().query(uri, pathColumn, null, null, null);

                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(pathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                cursor.close();
                // The path found here is used as the artwork URL. updateArtwork resets the state
                // as well, and the finally block resets it again on every path.
                updateArtwork(picturePath, artworkType, artworkId, artworkPosition);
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

    /**
     * A null intent does nothing. All four extras must be present and valid, otherwise a
     * page_error toast is shown. For example, a non-empty url with type 2, id 15 and position 3
     * goes on to updateArtwork, but position -1 only shows the toast.
     */
    private void handleArtworkResult(Intent data) {
        if (data != null) {
            String url = data.getStringExtra("artwork_url");
            int type = data.getIntExtra("artwork_type", -1);
            long id = data.getLongExtra("artwork_id", -1);
            int position = data.getIntExtra("artwork_position", -1);
            if (url != null && !url.isEmpty() && type != -1 && id != -1 && position != -1) {
                updateArtwork(url, type, id, position);
            } else {
                ToastUtils.show(this, R.string.page_error);
            }
        }
    }

    /**
     * Left empty; this listener callback needs no work on this screen.
     */
    @Override
    public void onAction() {
    }

    // Xử lý kết quả chọn ảnh và kết quả trả về ảnh bìa
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass sees every result first. Code 1020 goes to the image handler for any
        // result code, because that handler checks RESULT_OK itself, while code 1021 is handled
        // only when the result code is 1022.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1020) {
            handlePickedImage(resultCode, data);
        } else if (requestCode == 1021 && resultCode == 1022) {
            handleArtworkResult(data);
        }
    }

    /**
     * Back is handled in priority order: leave select mode by clearing the selection, pop a
     * fragment back-stack entry, close an open search, and only then finish.
     */
    @Override
    public void onBackPressed() {
        if (MusicPlayer.isSelectMode()) {
            updateFragmentSelection(0);
        } else {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                super.onBackPressed();
            } else {
                if (searchView != null && searchView.isSearchOpen()) {
                    searchView.closeSearch();
                } else {
                    closeActivity();
                }
            }
        }
    }

    /**
     * Returns the same value that setupTitle passes to defaultTitle.setSort.
     */
    @Override
    protected int getSortType() {
        return 6;
    }

    /**
     * Only the add-playlist button's id triggers an action; clicks on any other view are only
     * logged.
     */
    @Override
    public void onClick(View v) {
        Log.d(PlaylistActivity.class.getSimpleName(), "onClick: ");
        int id = v.getId();
        if (id == R.id.iv_add_new_playlist) {
            showCreatePlaylistDialog();
        }
    }

    /**
     * Order matters. Window flags are set before the content view, and initViews must run before
     * the setup steps that use its views. The receiver is registered before the fragment
     * transaction is committed, so the fragment's broadcasts find it in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        initViews();
        setupSearchView();
        setupTitle();
        setupListeners();
        registerPlaylistReceiver();
        showPlaylistFragment();
    }

    // Khởi tạo các thành phần giao diện
    private void initViews() {
        // setContentView must come before the findViewById calls; this screen reuses the
        // activity_recent layout.
        setContentView(R.layout.activity_recent);

        defaultTitle = findViewById(R.id.defualt_title);
        underline = findViewById(R.id.underline);
        backgroundImage = findViewById(R.id.ivmianbg);
        bottomControl = findViewById(R.id.bottom_control);
        searchView = findViewById(R.id.search_view);
        addPlaylistLayout = findViewById(R.id.main_rl_add_playlist);
        addPlaylistButton = findViewById(R.id.iv_add_new_playlist);
    }

    // Thiết lập Window và giao diện toàn màn hình
    private void setupWindow() {
        // On API 28 and later, content may extend into short-edge display cutouts. The light theme
        // also gets dark status and navigation bar icons, a full-screen layout and a white
        // navigation bar, and WindowHelper.setup always runs last.
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        if (BaseApplication.currentTheme == BaseApplication.lightTheme) {
            window = getWindow();
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            window.setNavigationBarColor(0xffffffff);
        }
        WindowHelper.setup(PlaylistActivity.this);
    }

    private void setupSearchView() {
        searchView.setVoiceSearch(true);
    }

    /**
     * Configures the icons, the sort value 6 that matches getSortType, the background color and
     * the text, then loads the background image into the view found in initViews.
     */
    private void setupTitle() {
        defaultTitle.setHomeIcon(false);
        defaultTitle.setMutilIcon(false);
        defaultTitle.setSort(6);
        defaultTitle.setMenuIcon(true);
        defaultTitle.setTitleBackgroundColor(AppUtils.getColor(R.color.library_title_backgroud_color));
        defaultTitle.showIcons(true, true);
        defaultTitle.setTitleText(getResources().getString(R.string.playlist));
        // load ảnh bg
        BackgroundHelper.setBackground(PlaylistActivity.this, backgroundImage);
    }

    /**
     * Each sort item calls its default, sorts the current fragment by its own index, and then
     * broadcasts sort_playlist_success so other screens can react.
     */
    private void setupListeners() {
        searchView.setPlayDismissListener(PlaylistActivity.this);
        defaultTitle.setTitleOnClickListener(
                new TitleClickListener() {
                    @Override
                    public void onCancelClick() {
                        super.onCancelClick();
                        exitFragmentMultiSelect();
                    }

                    @Override
                    public void onMultiSelectClick() {
                        super.onMultiSelectClick();
                        enterFragmentMultiSelect();
                    }

                    // Clears the fragment selection and resets the selected-count title to not-all
                    // and zero.
                    public void onCancelSelectClick() {
                        //Hủy sau khi chọn tất cả item được chọn
                        updateFragmentSelection(0);
                        updateSelectedTitle(false, 0);
                    }

                    @Override
                    public void onTitleClick() {
                        super.onTitleClick();
                        closeActivity();
                    }

                    @Override
                    public void onSearchIconClick() {
                        super.onSearchIconClick();
                        collapseSearch();
                    }

                    @Override
                    public void onSortItem0Click() {
                        super.onSortItem0Click();
                        sortCurrentFragment(0);
                        sendBroadcast(new Intent("musicplayer.bass.equalizer.sort_playlist_success").setPackage(AppUtils.getAppContext().getPackageName()));
                    }

                    @Override
                    public void onSortItem3Click() {
                        super.onSortItem3Click();
                        sortCurrentFragment(3);
                        sendBroadcast(new Intent("musicplayer.bass.equalizer.sort_playlist_success").setPackage(AppUtils.getAppContext().getPackageName()));
                    }

                    @Override
                    public void onSortItem2Click() {
                        super.onSortItem2Click();
                        sortCurrentFragment(2);
                        sendBroadcast(new Intent("musicplayer.bass.equalizer.sort_playlist_success").setPackage(AppUtils.getAppContext().getPackageName()));
                    }

                    @Override
                    public void onSortItem7Click() {
                        super.onSortItem7Click();
                        sortCurrentFragment(7);
                        sendBroadcast(new Intent("musicplayer.bass.equalizer.sort_playlist_success"));
                    }

                    @Override
                    public void onSortItem5Click() {
                        super.onSortItem5Click();
                        sortCurrentFragment(5);
                        sendBroadcast(new Intent("musicplayer.bass.equalizer.sort_playlist_success").setPackage(AppUtils.getAppContext().getPackageName()));
                    }

                    @Override
                    public void onSortItem1Click() {
                        super.onSortItem1Click();
                        sortCurrentFragment(1);
                        sendBroadcast(new Intent("musicplayer.bass.equalizer.sort_playlist_success").setPackage(AppUtils.getAppContext().getPackageName()));
                    }

                    @Override
                    public void onSortItem6Click() {
                        super.onSortItem6Click();
                        sortCurrentFragment(6);
                        sendBroadcast(new Intent("musicplayer.bass.equalizer.sort_playlist_success"));
                    }

                    @Override
                    public void onSortItem4Click() {
                        super.onSortItem4Click();
                        sortCurrentFragment(4);
                        sendBroadcast(new Intent("musicplayer.bass.equalizer.sort_playlist_success").setPackage(AppUtils.getAppContext().getPackageName()));
                    }
                }); // Thiết lập xử lý khi nhấn vào title
        // Clicks on the add button are routed to onClick above.
        addPlaylistButton.setOnClickListener(PlaylistActivity.this);
    }

    /**
     * On API 33 and later the receiver is registered as not exported, so only broadcasts from
     * inside the app reach it; older versions use the two-argument form.
     */
    private void registerPlaylistReceiver() {
        receiver = new PlaylistReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("musicplayer.bass.equalizer.select_track_to_updata_num");
        intentFilter.addAction("musicplayer.bass.equalizer.select_track_to_updata_ui");
        intentFilter.addAction("musicplayer.bass.equalizer.android.intent.action.ui.playlist.fragment.action");
        intentFilter.addAction("musicplayer.bass.equalizer.main_playlist_number");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { //android 13
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * Acts only when a track_number extra is present. A non-zero count hides the add-playlist
     * layout with GONE, and zero shows it; for example, a track_number of 3 hides it.
     */
    private void updateAddButtonVisibility(Intent intent) {
        if (intent != null && intent.hasExtra("track_number")) {
            int trackNumber = intent.getIntExtra("track_number", 0);
            if (addPlaylistLayout != null) {
                addPlaylistLayout.setVisibility(trackNumber != 0 ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * The fragment is added, not replaced, under LOG_TAG, which is the same tag getCurrentFragment
     * searches for.
     */
    private void showPlaylistFragment() {
        Fragment fragment =
                PlaylistListFragment.newInstance(PlaylistListFragment.TYPE_PLAYLIST);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment, fragment, PlaylistListFragment.LOG_TAG)
                .commit();
    }

    /**
     * Saves the URL under a key derived from the type, together with the id. Types other than 0
     * and 1 also get a type-specific broadcast carrying the position. The track and recent lists
     * are always notified, and when the id matches the current song the player page and widget are
     * refreshed too. The pending state is cleared at the end.
     */
    private void updateArtwork(String url, int type, long id, int position) {
        EffectSettings editPrefs = new EffectSettings(this);
        String key = IntentActions.getArtworkKey(type);
        editPrefs.setArtworkPath(key, id, url);
        if (type != 0 && type != 1) {
            Intent updateIntent = new Intent(IntentActions.getArtworkAction(type));
            updateIntent.putExtra("artwork_position", position);
            sendBroadcast(updateIntent);
        }
        sendBroadcast(new Intent("musicplayer.bass.equalizer.track_artwork_item_notify"));
        sendBroadcast(new Intent("musicplayer.bass.equalizer.recent_artwork_item_notify"));
        if (MusicPlayer.getCurrentMusic() != null && id == MusicPlayer.getCurrentMusic().getId()) {
            sendBroadcast(new Intent("musicplayer.bass.equalizer.artwork_update_page"));
            sendBroadcast(new Intent("musicplayer.bass.equalizer.update_widget"));
        }
        resetArtworkState();
    }

    /**
     * Only the bottom padding changes; the other three sides keep their current values.
     */
    private void setBottomPadding(int bottom) {
        if (bottomControl != null) {
            bottomControl.setPadding(
                    bottomControl.getPaddingLeft(),
                    bottomControl.getPaddingTop(),
                    bottomControl.getPaddingRight(),
                    bottom);
        }
    }

    /**
     * If the music service is not running or not bound, finish is requested, but the method still
     * goes on to install the listener. The listener compares for exact equality, so only a
     * visibility of exactly LOW_PROFILE uses the navigation bar height as bottom padding; any
     * other value, including LOW_PROFILE combined with other flags, gets 5 dp.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!MusicPlayer.isServiceRunning(this, MusicService.class.getName())
                || MusicPlayer.getService() == null) {
            finish();
        }
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        if (visibility == View.SYSTEM_UI_FLAG_LOW_PROFILE) {
                            setBottomPadding(BaseApplication.navigationBarHeight);
                        } else {
                            setBottomPadding(AppUtils.dpToPx(5));
                        }
                    }
                });
    }

    /**
     * The receiver is unregistered only while it is non-null and is then set to null, so it is
     * never unregistered twice.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (searchView != null) searchView = null;
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Finds the fragment by the tag used in showPlaylistFragment. The result is null until that
     * transaction has been executed.
     */
    @Override
    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentByTag(PlaylistListFragment.LOG_TAG);
    }
}
