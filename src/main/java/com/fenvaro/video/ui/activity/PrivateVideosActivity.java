/*
 * Hosts the private videos screen, which starts on a PinFragment. When launched with a "video"
 * Parcelable extra, it waits for a true "pin_setup" event on LiveDataBus and then marks that video
 * private through MediaViewModel. While a PrivateVideoFragment is attached, back presses are sent
 * to the bus instead of closing the activity.
 */
package com.fenvaro.video.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import musicplayer.bass.equalizer.R;
import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;
import com.fenvaro.video.mediadiscoverer.viewmodel.MediaViewModel;
import com.fenvaro.video.ui.fragment.PinFragment;
import com.fenvaro.video.ui.fragment.PrivateVideoFragment;
import com.fenvaro.video.ui.widget.livedatabus.LiveDataBus;

public class PrivateVideosActivity extends AppCompatActivity {

    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_videos);

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Alpha 0 makes the status bar fully transparent over content laid out behind it; the
            // navigation bar gets a fixed colour whatever the theme.
            window.setStatusBarColor(Color.argb(0x00, 0x00, 0x00, 0x00));
            window.setNavigationBarColor(0xff1e1f21);
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.encrypt_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, new PinFragment(), PinFragment.TAG)
                .commit();

        // Without this extra no view model or observer is created, so nothing is marked private
        // from this screen.
        VideoEntity videoEntity = getIntent().getParcelableExtra("video");
        if (videoEntity != null) {
            MediaViewModel.Factory factory = new MediaViewModel.Factory(getApplication());
            final MediaViewModel mediaViewModel = new ViewModelProvider(this, factory).get(MediaViewModel.class);
            // Only a non-null true value calls setPrivate; false and null events are ignored, and
            // the observer is bound to this activity's lifecycle.
            LiveDataBus.getInstance().with("pin_setup", Boolean.class).observe(this, setup -> {
                if (setup != null && setup) {
                    mediaViewModel.setPrivate(videoEntity, true);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment is looked up by tag on each press; when it is found, back becomes a true
        // value on the "onBackPressed" channel and the activity is not finished here.
        if (getSupportFragmentManager().findFragmentByTag(PrivateVideoFragment.TAG) != null) {
            LiveDataBus.getInstance().with("onBackPressed", Boolean.class).setValue(true);
        } else {
            super.onBackPressed();
        }
    }
}
