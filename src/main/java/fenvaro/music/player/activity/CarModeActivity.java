/*
 * Shows the current song's title and artist with a play or pause icon, and sends the back,
 * previous, next and play buttons' clicks to MusicPlayer's static controls. Creation, the service
 * connecting, the service's status change and a playback sync all call refresh, which reads
 * MusicPlayer afresh each time, so the activity keeps no playback state of its own.
 */
package fenvaro.music.player.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvaro.music.base.data.entity.Music;

import musicplayer.bass.equalizer.R;
import player.MusicPlayer;

/**
 * Car mode (opened from the side menu): the playing song in large type and large previous,
 * play/pause and next buttons, for use while driving.
 */
public class CarModeActivity extends BaseActivity {
    private TextView titleView;
    private TextView artistView;
    private ImageView playButton;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CarModeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_mode);
        titleView = findViewById(R.id.car_title);
        artistView = findViewById(R.id.car_artist);
        playButton = findViewById(R.id.car_play);
        findViewById(R.id.car_back).setOnClickListener(v -> finish());
        findViewById(R.id.car_previous).setOnClickListener(v -> MusicPlayer.playPrevious());
        findViewById(R.id.car_next).setOnClickListener(v -> MusicPlayer.playNext());
        // Toggling is given MusicPlayer's own current index and queue rather than a song chosen
        // here.
        playButton.setOnClickListener(v -> MusicPlayer.togglePlayback(MusicPlayer.getCurrentIndex(), MusicPlayer.getPlayList()));
        refresh();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        super.onServiceConnected(name, service);
        // Refreshes again once the service binds, since onCreate's refresh runs before this
        // callback.
        refresh();
    }

    @Override
    public void onServiceStatusChanged(boolean changed) {
        refresh();
    }

    @Override
    protected void onPlaybackSync() {
        refresh();
    }

    private void refresh() {
        Music music = MusicPlayer.getCurrentMusic();
        // With no current song the title reads no_track and the artist is blank, so no earlier
        // song's text stays on screen.
        titleView.setText(music == null ? getString(R.string.no_track) : music.getTitle());
        artistView.setText(music == null ? "" : music.getArtist());
        playButton.setImageResource(MusicPlayer.isPlaying() ? R.drawable.playbar_ic_pause : R.drawable.playbar_ic_play);
    }
}
