/*
 * Base for play-page fragments that show the current track's title, artist, artwork, favorite icon
 * and a music-video button. Subclasses call initViews(root), which binds the views, creates the
 * FavoritePresenter, requests artwork and favorite state, attaches clicks and listeners, and
 * registers a receiver. Artwork arrives through ArtworkLoader's LiveData as a Pair, and
 * ImageLoader draws it into artworkView. Favorite taps go to the presenter, which answers through
 * onFavoriteResult and onFavoriteState. onDestroyView removes the service listener and the
 * receiver and drops artworkView.
 */
package app.player.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.media2.AppUtils;
import app.media2.FavoritePresenter;
import app.media2.IntentActions;
import app.media2.ToastUtils;
import app.media2.ImageLoader;

import player.MusicPlayer;

import com.fenvaro.music.base.data.entity.Music;
import com.fenvaro.music.base.ui.utils.ArtworkLoader;
import com.fenvaro.videoconfig.VideoConfigHolder;
import com.fenvaro.videoplayer.bean.VideoConfigBean;
import com.fenvaro.videostore.po.Video;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import listener.ControlListener;
import listener.PlaybackListener;

import musicplayer.bass.equalizer.R;

import resource.ResourceHelper;

public abstract class BasePlayPageFragment extends Fragment implements ControlListener, PlaybackListener,
        FavoritePresenter.FavoriteView {
    protected ImageView artworkView;
    /**
     * Created in registerReceiver, then unregistered and set to null in onDestroyView; it stays
     * null if no activity was attached at registration.
     */
    private PlayPageReceiver actionReceiver;
    private ImageView mvButton;
    private TextView trackNameView;
    private TextView artistNameView;
    private ImageView favoriteView;
    private FavoritePresenter favoritePresenter;
    private boolean artworkReady = false;
    protected boolean autoPlay = true;
    protected boolean showingPlayPage = false;
    protected final int TYPE_ARTWORK = 1;
    protected final int TYPE_LIST = 2;
    protected final int TYPE_DETAIL = 3;
    protected int pageType = 0;
    /**
     * Holds the list returned by the service's addListener, so that unregisterListener can remove
     * this fragment from it. It stays null when the service was not bound at the time
     * registerListeners ran.
     */
    private List listeners;

    public BasePlayPageFragment() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterListener();
        // Clearing the drawable, bitmap and background drops the view's references to the loaded
        // artwork before the field itself is released.
        if (artworkView != null) {
            artworkView.setImageDrawable(null);
            artworkView.setImageBitmap(null);
            artworkView.setBackground(null);
            artworkView = null;
        }
        // The receiver is removed only while an activity is attached; setting it to null keeps a
        // second pass from unregistering it again.
        if (actionReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(actionReceiver);
            actionReceiver = null;
        }
    }

    @Override
    public void onPlaybackStopped() {

    }

    @Override
    public void onServiceConnected() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onMetaChanged() {
    }

    @Override
    public void onTrackPrepared() {
    }

    @Override
    public void onRepeatModeChanged(int i) {
    }

    @Override
    public void onFavoriteResult(int i) {
        Context context = getContext();
        if (favoriteView == null || context == null)
            return;
        // Result 1 shows playpage_ic_liked with the add_to_favorite toast, 2 shows
        // playpage_ic_like with remove_from_favorite, and -4 shows the error toast; any other
        // value changes nothing on screen.
        if (i == -4) {
            ToastUtils.show(requireContext(), R.string.error);
        } else if (i == 2) {
            favoriteView.setImageResource(R.drawable.playpage_ic_like);
            Toast.makeText(context, context.getResources().getString(R.string.remove_from_favorite), Toast.LENGTH_SHORT).show();
        } else if (i == 1) {
            favoriteView.setImageResource(R.drawable.playpage_ic_liked);
            Toast.makeText(context, context.getResources().getString(R.string.add_to_favorite), Toast.LENGTH_SHORT).show();
        }
        // Sent after every result, -4 included, and addressed to this app's package. Each
        // registered PlayPageReceiver, this one too, answers with refreshFavoriteState, so the
        // icon is read again through onFavoriteState.
        context.sendBroadcast(new Intent("musicplayer.bass.equalizer.add_to_favorite_notifiy")
                .setPackage(AppUtils.getAppContext().getPackageName()));
    }

    @Override
    public void onFavoriteState(boolean z) {
        if (favoriteView != null) {
            if (z) {
                favoriteView.setImageResource(R.drawable.playpage_ic_liked);
            } else {
                favoriteView.setImageResource(R.drawable.playpage_ic_like);
            }
        }
    }

    @Override
    public void onQueueChanged() {

    }

    /**
     * Called from onArtworkReadyChanged with ImageLoader's ready flag for the artwork.
     */
    protected abstract void onPlayStateChanged(boolean isPlaying);

    @Override
    public void onTrackChanged(boolean z) {
        // The text is refreshed on every change, but artwork is requested only when z is true;
        // favorite state is queried again each time.
        updateTrackInfo();
        if (z) {
            updateNotification();
        }
        refreshFavoriteState();
    }

    private void onFavoriteClick() {
        Music music = MusicPlayer.getCurrentMusic();
        if (music == null) {
            return;
        }

        // type 7 is a music video, which cannot be added to favorites
        if (music.getType() == 7) {
            Toast.makeText(AppUtils.getAppContext(), R.string.video_style_can_not_option, Toast.LENGTH_SHORT).show();
            return;
        }
        favoritePresenter.toggleFavorite();
    }

    private void initPresenter() {
        favoritePresenter = new FavoritePresenter(this);
    }

    private void registerReceiver() {
        if (getActivity() != null) {
            actionReceiver = new PlayPageReceiver();

            IntentFilter filter = new IntentFilter();
            filter.addAction("musicplayer.bass.equalizer.artwork_update_page");
            filter.addAction("musicplayer.bass.equalizer.clean_list");
            filter.addAction(IntentActions.ACTION_META_CHANGED);
            filter.addAction("musicplayer.bass.equalizer.detail_update_page");
            filter.addAction("musicplayer.bass.equalizer.add_to_favorite_notifiy");
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            // RECEIVER_NOT_EXPORTED exists from API 33 and keeps other apps from reaching the
            // receiver; older versions register without a flag.
            if (Build.VERSION.SDK_INT >= 33) {
                activity.registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(actionReceiver, filter);
            }
        }
    }

    /**
     * artworkView and favoriteView must exist in the layout because bindClicks uses them without
     * null checks; iv_mv and the two text views may be absent.
     */
    private void bindViews(View view) {
        artworkView = view.findViewById(R.id.iv_image_1);
        trackNameView = view.findViewById(R.id.tv_track_name);
        artistNameView = view.findViewById(R.id.tv_artist_name);
        mvButton = view.findViewById(R.id.iv_mv);
        favoriteView = view.findViewById(R.id.iv_favorite);
    }

    private void bindClicks() {
        // One listener serves all three views, and onPlayPageClick tells them apart by id.
        View.OnClickListener clickListener = v -> BasePlayPageFragment.this.onPlayPageClick(v);
        artworkView.setOnClickListener(clickListener);
        if (mvButton != null) {
            mvButton.setOnClickListener(clickListener);
        }
        favoriteView.setOnClickListener(clickListener);

        registerListeners();
    }

    /**
     * Clicks on artworkView match neither id, so they have no effect here.
     */
    private void onPlayPageClick(View view) {
        final int id = view.getId();
        if (id != R.id.iv_favorite) {
            if (id == R.id.iv_mv) {
                playMusicVideo();
            }
        } else {
            onFavoriteClick();
        }
    }

    private void playMusicVideo() {
        Music music = MusicPlayer.getCurrentMusic();
        // only music videos (type 7) are handed to the video player
        if (music == null || music.getType() != 7)
            return;
        // Every playlist entry becomes a Video in the same order, so the current index passed as
        // position picks the same track; with three entries and index 1, the player opens the
        // second Video.
        List<Music> music2s = MusicPlayer.getPlayList();
        List<Video> videoList = new ArrayList<>();
        for (int i = 0; i < music2s.size(); i++) {
            Video video = new Video();
            video.setId(music2s.get(i).getId());
            video.setUri(music2s.get(i).getUri().toString());
            video.setTitle(music2s.get(i).getTitle());
            video.setDuration(music2s.get(i).getDuration());
            video.setPath(music2s.get(i).getPath());
            videoList.add(video);
        }
        // Any exception from the config provider or from openPlayer is printed and swallowed, and
        // the tap then does nothing.
        try {
            VideoConfigHolder.getProvider()
                    .getConfig().openPlayer(getContext(), new VideoConfigBean.Builder().setPrivate(false)
                            .setVideoList(videoList)
                            .setPosition(MusicPlayer.getCurrentIndex())
                            .build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateTrackInfo() {
        Music music = MusicPlayer.getCurrentMusic();
        if (music != null) {
            if (trackNameView != null) {
                trackNameView.setText(music.getTitle());
            }
            if (artistNameView != null) {
                artistNameView.setText(music.getArtist());
            }
        } else {
            // With no current track, the no_track and music_eq_unknown_artist_name placeholders
            // are shown.
            if (trackNameView != null) {
                trackNameView.setText(AppUtils.getString(R.string.no_track));
            }
            if (artistNameView != null) {
                artistNameView.setText(AppUtils.getString(R.string.music_eq_unknown_artist_name));
            }
        }
    }

    private void refreshFavoriteState() {
        if (favoriteView != null && favoritePresenter != null) {
            favoritePresenter.loadFavoriteState();
        }
    }

    private void refreshAll() {
        updateNotification();
        refreshFavoriteState();
    }

    /**
     * Asks ArtworkLoader to load the current track's artwork. The result arrives later in
     * updateArtwork, through the LiveData observed in registerListeners, and nothing is requested
     * when no track is current.
     */
    private void updateNotification() {
        Music music = MusicPlayer.getCurrentMusic();
        if (music != null) {
            ArtworkLoader.loadArtwork(requireContext(), music);
        }
    }

    protected abstract void reloadArtwork();

    /**
     * initPresenter must come before refreshAll, or the favorite query is skipped while
     * favoritePresenter is null. bindViews must come before bindClicks, which calls methods on
     * artworkView and favoriteView directly.
     */
    protected void initViews(View root) {
        bindViews(root);
        initPresenter();
        refreshAll();
        bindClicks();
        registerReceiver();
        updateTrackInfo();
    }

    private void registerListeners() {
        // Old observers are removed first, so a repeated initViews leaves one observer, not two.
        // The observer is tied to the fragment's lifecycle rather than the view's, so it lasts
        // past onDestroyView until the fragment itself is destroyed.
        ArtworkLoader.getArtworkData().removeObservers(this);
        ArtworkLoader.getArtworkData().observe(this, data -> updateArtwork((Pair) data));
        if (MusicPlayer.getService() != null) {
            // The service listener is added only if the service is already bound at this moment.
            listeners = MusicPlayer.getService().addListener(this);
        }
    }

    /**
     * Runs on the clean_list broadcast. The disc drawable replaces the artwork, the MV button is
     * hidden, the text is refreshed from the player, and the favorite icon becomes
     * playpage_ic_like without asking the presenter.
     */
    private void resetPlayPage() {
        if (artworkView != null) {
            Drawable defaultArtwork = ResourceHelper.getDrawable(getActivity(), R.drawable.playpage_disc);
            artworkView.setImageDrawable(defaultArtwork);
        }
        if (mvButton != null) {
            mvButton.setVisibility(View.GONE);
        }
        // Handler() binds to the calling thread's Looper; onReceive runs on the main thread, so
        // reloadArtwork runs there 300 ms later.
        new Handler().postDelayed(this::reloadArtwork, 300);
        updateTrackInfo();
        favoriteView.setImageResource(R.drawable.playpage_ic_like);
    }

    protected void onDetailUpdate() {
        updateTrackInfo();
    }

    private void onArtworkReadyChanged(boolean ready) {
        artworkReady = ready;
        onPlayStateChanged(artworkReady);
    }

    /**
     * The Pair carries a Boolean flag first and the image source as a String second; a null Pair
     * or a null source leaves the artwork and the MV button untouched.
     */
    private void updateArtwork(Pair loadResult) {
        if (loadResult == null || loadResult.getSecond() == null)
            return;
        // The image is requested at 600 dp by 600 dp, with the disc drawable as placeholder, and
        // its ready callback feeds onArtworkReadyChanged.
        if (MusicPlayer.getCurrentMusic() != null) {
            Drawable defaultArtwork = ResourceHelper.getDrawable(getActivity(), R.drawable.playpage_disc);
            ImageLoader.loadWithCallback((String) loadResult.getSecond(), defaultArtwork, artworkView, AppUtils.dpToPx(600), AppUtils.dpToPx(600),
                    ready -> BasePlayPageFragment.this.onArtworkReadyChanged(ready));
        }
        Music music = MusicPlayer.getCurrentMusic();
        // The MV button shows only for type 7 tracks and is hidden otherwise, including when no
        // track is current.
        if (music != null) {
            if (mvButton != null) {
                mvButton.setVisibility(MusicPlayer.getCurrentMusic().getType() == 7 ? View.VISIBLE : View.GONE);
            }
        } else {
            if (mvButton != null) {
                mvButton.setVisibility(View.GONE);
            }
        }
        // A TRUE first value sends track_artwork_item_notify within this app; null or FALSE sends
        // nothing.
        if (Boolean.TRUE.equals(loadResult.getFirst())) {
            AppUtils.getAppContext().sendBroadcast(new Intent("musicplayer.bass.equalizer.track_artwork_item_notify")
                    .setPackage(getContext().getPackageName()));
        }
    }

    private void unregisterListener() {
        try {
            if (listeners != null) {
                listeners.remove(this);
            }
        } catch (Exception ignored) {
        }
    }

    private class PlayPageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action != null) {
                    if (action.equals("musicplayer.bass.equalizer.artwork_update_page")) {
                        updateNotification();
                    } else if (action.equals("musicplayer.bass.equalizer.clean_list")) {
                        resetPlayPage();
                    } else if (action.equals(IntentActions.ACTION_META_CHANGED)) {
                        // Meta changes reload the subclass's artwork after 500 ms on the main
                        // thread's Looper.
                        new Handler().postDelayed(BasePlayPageFragment.this::reloadArtwork, 500);
                    } else if (action.equals("musicplayer.bass.equalizer.add_to_favorite_notifiy")) {
                        refreshFavoriteState();
                    } else if ("musicplayer.bass.equalizer.detail_update_page".equals(action)) {
                        onDetailUpdate();
                    }
                }
            }
        }
    }
}
