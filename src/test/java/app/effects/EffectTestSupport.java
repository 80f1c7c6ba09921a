package app.effects;

import android.view.MotionEvent;
import android.view.View;

import app.media2.EffectSettings;

import com.fenvaro.music.base.data.entity.Music;

import fenvaro.music.player.service.MusicService;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import player.MusicPlayer;

/** Test helper: a playing WAV track in the music service, touches on views, and a fresh settings store. */
final class EffectTestSupport {
    private EffectTestSupport() {
    }

    /** Starts the service and plays a two-second tone; the caller destroys the controller. */
    static ServiceController<MusicService> play(TemporaryFolder folder) throws IOException {
        resetSettings();
        ServiceController<MusicService> controller = Robolectric.buildService(MusicService.class).create();
        File file = folder.newFile("tone.wav");
        int rate = 8000;
        int frames = 2 * rate;
        ByteBuffer b = ByteBuffer.allocate(44 + frames * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + frames * 2).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate)
                .putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(frames * 2);
        for (int i = 0; i < frames; i++) {
            b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        Files.write(file.toPath(), b.array());
        MusicPlayer.playList(0, Collections.singletonList(new Music(1, "tone", "artist", "album", file.getPath(), 2000)));
        return controller;
    }

    static int channel() {
        return MusicPlayer.getPlayer().getChannel();
    }

    /** A finger put down and lifted at (x, y) of view. */
    static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** EffectSettings keeps one store for the process: each test starts, and leaves, without it. */
    static void resetSettings() {
        try {
            Field field = EffectSettings.class.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
