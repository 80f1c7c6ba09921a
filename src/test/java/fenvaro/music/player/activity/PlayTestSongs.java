/*
 * Builds minute-long silent WAV songs on disk and clears the process-wide EffectSettings store
 * between tests.
 */
package fenvaro.music.player.activity;

import com.fenvaro.music.base.data.entity.Music;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.rules.TemporaryFolder;

import app.media2.EffectSettings;

/** Test helper: minute-long silent WAV songs, and a fresh settings store. */
final class PlayTestSongs {
    private PlayTestSongs() {
    }

    static Music song(TemporaryFolder folder, long id, String title, String artist) throws IOException {
        File file = folder.newFile("song" + id + ".wav");
        // Mono 16-bit audio at 8000 Hz: 60 seconds is 480000 frames of 2 bytes each, after a
        // 44-byte header.
        int frames = 8000 * 60;
        ByteBuffer b = ByteBuffer.allocate(44 + frames * 2).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own 8 bytes: 36 header bytes plus 960000 data
        // bytes.
        b.put("RIFF".getBytes()).putInt(36 + frames * 2).put("WAVE".getBytes());
        // PCM format 1, one channel, 8000 Hz, byte rate 8000 × 2 = 16000, block align 2, 16 bits
        // per sample.
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000)
                .putInt(16000).putShort((short) 2).putShort((short) 16);
        // The sample bytes are never written, so they stay zero and the song is silence.
        b.put("data".getBytes()).putInt(frames * 2);
        Files.write(file.toPath(), b.array());
        // The duration of 60000 ms matches the 60 seconds of samples.
        return new Music(id, title, artist, "album", file.getPath(), 60000);
    }

    /** EffectSettings keeps one store for the process: each test starts, and leaves, without it. */
    static void resetSettings() {
        try {
            // Nulling the static field makes the next use build a new store.
            Field field = EffectSettings.class.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
