/*
 * Shows the current track's lyrics in a LyricView and switches between that view, a loading view
 * and an empty view as LyricManager reports Successful, Loading or any other state.
 * initViews(root) broadcasts a parse request, observes that state for the view's lifetime, adds
 * this fragment as a player listener, and registers a receiver for the reset, loaded and
 * clean_list broadcasts. onTrackPrepared asks for a new parse for each prepared track. Tapping a
 * line seeks the player, and the lrc button opens a dialog of lyric sources.
 */
package app.player.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.media2.AppUtils;
import app.res2.LyricSdk;

import player.MusicPlayer;

import com.fenvaro.baselyric.ui.view.LyricEmptyView;
import com.fenvaro.baselyric.ui.view.LyricLoadingView;
import com.fenvaro.lyriclibrary.utils.LyricActions;
import com.fenvaro.lyriclibrary.utils.LyricManager;
import com.fenvaro.lyriclibrary.utils.LyricState;
import com.fenvaro.lyriclibrary.view.LyricView;
import com.fenvaro.music.base.data.entity.Music;

import dialog2.TipDialog;

import java.util.List;

import theme.BackgroundHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import listener.ControlListener;

import lyrics.OnPlayClickListener;

import musicplayer.bass.equalizer.R;

import resource.ResourceHelper;

public class LyricFragment extends Fragment implements ControlListener {

    protected LyricView lyricView;
    protected ImageView lrcButton;
    private LyricLoadingView loadingView;
    private LyricEmptyView emptyView;
    /**
     * Holds the service listener list from registerListeners, from which unregisterListener
     * removes this fragment. It stays null if the service was not bound at that time.
     */
    private List listeners;
    private LyricReceiver lyricReceiver;

    @Override
    public void onServiceConnected() {

    }

    @Override
    public void onTrackChanged(boolean z) {

    }

    @Override
    public void onMetaChanged() {

    }

    @Override
    public void onQueueChanged() {

    }

    @Override
    public void onTrackPrepared() {
        // Each prepared track sends a new parse request, and the result comes back through
        // LyricManager's state and the loaded broadcast.
        requestLyricParse();
    }

    @Override
    public void onRepeatModeChanged(int i) {

    }

    /**
     * Views are bound first because every later step uses them. The parse request goes out before
     * the receiver exists: a lyric already loaded fills the list through the Successful state.
     */
    protected void initViews(View root) {
        bindViews(root);
        reloadLyric();
        onLyricReady();
        initLyricView();
        registerReceiver();
    }

    private void requestLyricParse() {
        Music music = MusicPlayer.getCurrentMusic();
        // With no current track no broadcast is sent, so the views keep the last state
        // LyricManager reported. The intent carries no extras and no package.
        if (music != null) {
            AppUtils.getAppContext().sendBroadcast(new Intent("musicplayer.bass.equalizer.parser_lyric"));
        }
    }

    private void reloadLyric() {
        requestLyricParse();
    }

    private void onLyricReady() {
    }

    private void initLyricView() {
        registerListeners();

        // getViewLifecycleOwner needs a created view, so this must run from onCreateView onward;
        // observation stops when the view is destroyed.
        LyricManager.INSTANCE.observeState(getViewLifecycleOwner(), new Function1<LyricState, Unit>() {
            @Override
            public Unit invoke(LyricState lyricState) {
                // Each state shows exactly one of the three views: any state other than Successful
                // or Loading shows the empty view, and lrcButton is visible only with a loaded
                // lyric. Returning null satisfies the Unit return of Function1 from Java.
                if (lyricState == LyricState.Successful) {
                    // A lyric loaded before this page registered its receiver is read here.
                    loadLyricList();
                    setViewVisibility(View.VISIBLE, View.GONE, View.GONE);
                    lrcButton.setVisibility(View.VISIBLE);
                } else if (lyricState == LyricState.Loading) {
                    setViewVisibility(View.GONE, View.VISIBLE, View.GONE);
                    lrcButton.setVisibility(View.GONE);
                } else {
                    setViewVisibility(View.GONE, View.GONE, View.VISIBLE);
                    lrcButton.setVisibility(View.GONE);
                }
                return null;
            }
        });
        View.OnClickListener onClickListener = v -> LyricFragment.this.onLrcClick(v);
        lrcButton.setOnClickListener(onClickListener);
        lyricView.setOnPlayClickListener(new OnPlayClickListener() {
            @Override
            public boolean onPlayClick(long i, int i1) {
                // Only the play click type is consumed. For example, 83500 ms seeks to second 83,
                // with the fraction dropped by integer division; other types return false to the
                // view.
                if (i1 == OnPlayClickListener.CLICK_TYPE_PLAY) {
                    // lyric time is in milliseconds, seeking takes seconds
                    MusicPlayer.seekTo((int) (i / 1000));
                    return true;
                }
                return false;
            }

            @Override
            public void onLyricClick(boolean z) {
                // A false flag opens the same dialog as the lrc button; true does nothing here.
                if (!z) {
                    showLyricDialog();
                }
            }
        });
    }

    private void registerReceiver() {
        if (getActivity() != null) {
            lyricReceiver = new LyricReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("fenvaro.musiclibrary.music.utils.LyricUtils_UPDATE_REPLACE_LYRIC");
            filter.addAction("fenvaro.musiclibrary.music.utils.LyricUtils_SHOW_LOADING_LYRIC_TEXT");
            filter.addAction("musicplayer.bass.equalizer.clean_list");
            // The reset and loaded action names come from LyricActions and depend on the context,
            // so LyricReceiver compares against the same calls.
            filter.addAction(LyricActions.getResetAction(getContext()));
            filter.addAction(LyricActions.getLoadedAction(getContext()));
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            // RECEIVER_NOT_EXPORTED needs API 33; it keeps delivery to broadcasts from this app.
            if (Build.VERSION.SDK_INT >= 33) {
                activity.registerReceiver(lyricReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(lyricReceiver, filter);
            }
        }
    }

    private void bindViews(View root) {
        // All four ids must exist: emptyView is used right here, and the other three are used
        // later without null checks.
        lrcButton = root.findViewById(R.id.lrc);
        lyricView = root.findViewById(R.id.lyricView);
        loadingView = root.findViewById(R.id.lyric_loading_view);
        emptyView = root.findViewById(R.id.lyric_empty_view);
        emptyView.setImgNormal(null);
        emptyView.setNoLyrics(null);
    }

    private void onLrcClick(View view) {
        if (view.getId() == R.id.lrc) {
            showLyricDialog();
        }
    }

    private void resetLyricView() {
        if (lyricView != null) {
            lyricView.reset();
        }
    }

    /**
     * Any exception while reading or setting the list is printed and swallowed, which leaves the
     * previous lines shown; the text is set back to white on each load.
     */
    private void loadLyricList() {
        try {
            if (lyricView != null) {
                lyricView.setLyricList(LyricSdk.getLyricItems());
                lyricView.setTextColor(Color.WHITE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlaybackStopped() {

    }

    /**
     * The parameters are for the lyric, loading and empty views, in that order. Each call also
     * refreshes the empty view's song info when a track is current.
     */
    private void setViewVisibility(int lv, int lodv, int emptyv) {
        lyricView.setVisibility(lv);
        loadingView.setVisibility(lodv);
        emptyView.setVisibility(emptyv);
        Music music = MusicPlayer.getCurrentMusic();
        if (music != null) {
            emptyView.updateSongInfo(music.getId(), music.getTitle(), music.getArtist());
        }
    }

    public void updateLyricProgress() {
        // Position and duration are scaled by 1000 into the view's milliseconds: 12.3456 gives
        // 12345, because the cast truncates. lyricView must already be bound, so this works only
        // after initViews.
        long position = (long) (MusicPlayer.getPosition() * 1000D);
        long duration = (long) (MusicPlayer.getDuration() * 1000D);
        lyricView.updateTime(position, duration);
    }

    private void registerListeners() {
        // The listener is added only if the service is bound when initViews runs.
        if (MusicPlayer.getService() != null) {
            listeners = MusicPlayer.getService().addListener(this);
        }
    }

    private void unregisterListener() {
        // Failures are printed and ignored, and listeners is not cleared afterwards.
        try {
            if (listeners != null) {
                listeners.remove(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Undoes registerReceiver and registerListeners. The receiver is removed only while getActivity() is
     * non-null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (lyricReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(lyricReceiver);
            lyricReceiver = null;
        }
        unregisterListener();
        System.gc();
    }


    private class LyricReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            // clean_list closes the floating lyric but leaves this page's view as it is; reset
            // clears the view, and loaded refills it from LyricSdk.
            if ("musicplayer.bass.equalizer.clean_list".equals(action)) {
                LyricSdk.dismissFloatingLyric(context);
            } else if (LyricActions.getResetAction(context).equals(action)) {
                resetLyricView();
            } else if (LyricActions.getLoadedAction(context).equals(action)) {
                loadLyricList();
            }
        }
    }

    /**
     * Needs a current track and a non-null getActivity(). The actions use the track captured here, so a
     * track change while the dialog is open still acts on that track.
     */
    protected void showLyricDialog() {
        Music music = MusicPlayer.getCurrentMusic();
        if (music == null) {
            return;
        }
        if (getActivity() == null)
            return;
        int colorWhite = AppUtils.getColor(R.color.white);
        int colorBlack = AppUtils.getColor(R.color.white);
        TipDialog tipDialog = new TipDialog(requireContext(),
                getResources().getString(R.string.delete_lyric),
                getResources().getString(R.string.local_lyric),
                getResources().getString(R.string.online_lyric),
                getResources().getString(R.string.bind_lyric),
                getResources().getString(R.string.related_lyr_tip),
                ResourcesCompat.getColor(requireContext().getResources(), R.color.colorAccent, null),
                colorWhite,
                0,
                false,
                true,
                ResourcesCompat.getColor(requireContext().getResources(), R.color.colorPrimary, null));
        tipDialog.show(getActivity().getSupportFragmentManager(), "request");
        BackgroundHelper.setBackground(AppUtils.getAppContext(), tipDialog.getBackgroundView());

        tipDialog.getPrimaryButton().setBackgroundTintList(ColorStateList.valueOf(ResourceHelper.getColor(AppUtils.getAppContext(), R.color.colorAccent)));
        tipDialog.getPrimaryButton().setTextColor(Color.WHITE);
        tipDialog.getSecondaryButton().setTextColor(Color.BLACK);
        tipDialog.getThirdButton().setTextColor(Color.WHITE);
        // Each button dismisses the dialog first. Primary opens the floating lyric, secondary
        // calls openAllLyrics with the track id, and tertiary calls openAllLyricsFor with the id,
        // title and artist.
        tipDialog.setListener(new TipDialog.OnTipActionListener() {
            @Override
            public void onSecondaryClick() {
                tipDialog.dismiss();
                LyricSdk.openAllLyrics(requireContext(), music.getId());
            }

            @Override
            public void onTertiaryClick() {
                tipDialog.dismiss();
                LyricSdk.openAllLyricsFor(requireContext(), music.getId(), music.getTitle(), music.getArtist());
            }


            @Override
            public void onPrimaryClick() {
                tipDialog.dismiss();
                LyricSdk.showFloatingLyric(requireContext(), music.getId());
            }
        });
    }
}
