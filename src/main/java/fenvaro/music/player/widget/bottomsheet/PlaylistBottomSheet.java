/*
 * Shows the player's current queue in a bottom sheet and turns taps into MusicPlayer calls. The
 * sheet keeps its own copy of the queue in musicList, which the inner adapter draws from. reload
 * refills that copy from MusicPlayer.getPlayList, and notifyChanged redraws the rows and the
 * count, so a change must go through both. show runs both and syncs the mode icon each time,
 * because the queue can change while the sheet is hidden. After every change it reports to the
 * optional listener, and release drops the listener and activity.
 */
package fenvaro.music.player.widget.bottomsheet;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.music.base.data.entity.Music;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import listener.PlaylistListener;
import musicplayer.bass.equalizer.R;
import player.MusicPlayer;
import resource.ResourceHelper;
import theme.BackgroundHelper;

/**
 * The play queue as a bottom sheet, shown from the main screen's mini player (TYPE_MAIN) and from
 * the play page (TYPE_PLAY). A tap plays that song, the cross removes it from the queue, the mode
 * button steps the play mode and the clear button empties the queue; each change is reported to
 * the listener.
 */
public class PlaylistBottomSheet extends BottomSheetDialog {
    /**
     * The type is passed to MusicPlayer.setPlayMode in show together with the mode button, so the
     * player can style the icon for the screen that opened the sheet.
     */
    public static final int TYPE_MAIN = 0;
    public static final int TYPE_PLAY = 1;

    private final int type;
    private Activity activity;
    private PlaylistListener listener;
    /**
     * A snapshot of the player's queue, not the queue itself: edits here reach the player only
     * through the explicit MusicPlayer calls in removeItem and play.
     */
    private final List<Music> musicList = new ArrayList<>();
    private final QueueAdapter adapter = new QueueAdapter();
    private final TextView countText;
    private final ImageView modeButton;
    private final ImageView clearButton;
    private final ImageView backgroundImage;

    public PlaylistBottomSheet(Activity activity, int type) {
        super(activity);
        this.activity = activity;
        this.type = type;
        setContentView(R.layout.bottom_sheet_playlist);
        countText = findViewById(R.id.tv_count);
        modeButton = findViewById(R.id.iv_mode);
        clearButton = findViewById(R.id.iv_clear);
        backgroundImage = findViewById(R.id.iv_bg);
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        // The mode button's work is left to MusicPlayer.switchPlayMode, which receives the button
        // itself alongside the service.
        modeButton.setOnClickListener(v -> MusicPlayer.switchPlayMode(MusicPlayer.getService(), modeButton));
        clearButton.setOnClickListener(v -> {
            // The sheet closes before the listener hears of it, and it does not empty musicList
            // itself; emptying the queue is left to whoever handles onClearRequested.
            dismiss();
            if (listener != null) {
                listener.onClearRequested();
            }
        });
        // This fill only serves the first layout; show reloads anyway, so a sheet built long
        // before it is shown still opens current.
        reload();
        applyTheme();
    }

    public void setListener(PlaylistListener listener) {
        this.listener = listener;
    }

    /** The screen that shows the sheet next. */
    public void attach(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void show() {
        reload();
        notifyChanged();
        // The icon is set from the player's current mode rather than remembered, so a mode changed
        // elsewhere shows correctly on the next open.
        MusicPlayer.setPlayMode(MusicPlayer.getPlayMode(), modeButton, type);
        super.show();
    }

    /** Reads the queue again from the player. */
    public void reload() {
        musicList.clear();
        musicList.addAll(MusicPlayer.getPlayList());
    }

    public void notifyChanged() {
        adapter.notifyDataSetChanged();
        // The text is the count_songs string, ": " and the row count, so three queued songs end in
        // ": 3".
        countText.setText(getContext().getString(R.string.count_songs) + ": " + musicList.size());
    }

    public List<Music> getMusicList() {
        return musicList;
    }

    /** Takes the song at position out of the queue; an emptied queue is cleared like the button does. */
    public void removeItem(int position) {
        // Rejects stale positions, such as RecyclerView.NO_POSITION (-1) from a click on a row
        // that is being animated away, so a double tap cannot remove the wrong song or throw.
        if (position < 0 || position >= musicList.size()) {
            return;
        }
        // The row leaves the local list first, so notifyItemRemoved matches the adapter's count;
        // the same Music object is then removed from the player.
        Music music = musicList.remove(position);
        MusicPlayer.removeMusic(getContext(), music);
        adapter.notifyItemRemoved(position);
        // notifyChanged also refreshes the count label, which notifyItemRemoved alone would leave
        // at the old number.
        notifyChanged();
        if (listener != null) {
            listener.onRemoveRequested();
        }
        // Removing the last song ends like the clear button: onRemoveRequested first, then the
        // sheet closes and onClearRequested follows.
        if (musicList.isEmpty()) {
            dismiss();
            if (listener != null) {
                listener.onClearRequested();
            }
        }
    }

    public void applyTheme() {
        ColorStateList accent = ColorStateList.valueOf(ResourceHelper.getColor(getContext(), R.color.colorAccent));
        modeButton.setImageTintList(accent);
        clearButton.setImageTintList(accent);
        BackgroundHelper.setBackground(getContext(), backgroundImage);
        adapter.notifyDataSetChanged();
    }

    /**
     * After release the listener is null, so any later clicks change the player but report
     * nothing, and musicList is empty until the next reload.
     */
    public void release() {
        dismiss();
        listener = null;
        activity = null;
        musicList.clear();
    }

    private void play(int position) {
        // The player gets a new list so that reload, which clears musicList, cannot alter the
        // queue it plays from.
        MusicPlayer.playList(position, new ArrayList<>(musicList));
        notifyChanged();
        if (listener != null) {
            listener.onPlayRequested();
        }
    }

    private class QueueAdapter extends RecyclerView.Adapter<QueueAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playlist_sheet, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Music music = musicList.get(position);
            holder.title.setText(music.getTitle());
            holder.artist.setText(music.getArtist());
            // The current song is matched by id, not by object, so a reloaded copy of the playing
            // song is still drawn in the accent colour.
            boolean current = MusicPlayer.getCurrentMusic() != null && MusicPlayer.getCurrentMusic().getId() == music.getId();
            holder.title.setTextColor(current ? ResourceHelper.getColor(getContext(), R.color.colorAccent)
                    : ResourceHelper.getColor(getContext(), R.color.white));
            // Positions are read when the click happens, not captured at bind time, so rows that
            // shifted after a removal still act on the right song.
            holder.itemView.setOnClickListener(v -> play(holder.getBindingAdapterPosition()));
            holder.remove.setOnClickListener(v -> removeItem(holder.getBindingAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return musicList.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView title;
            final TextView artist;
            final ImageView remove;

            Holder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.tv_title);
                artist = itemView.findViewById(R.id.tv_artist);
                remove = itemView.findViewById(R.id.iv_remove);
            }
        }
    }
}
