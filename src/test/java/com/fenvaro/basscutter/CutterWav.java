/*
 * Builds and reads WAV data for the cutter tests. write lays out a 44-byte PCM header and a stereo
 * 440 Hz sine whose amplitude steps up by a tenth each whole second. read walks the RIFF chunks
 * and returns the left channel as floats near -1 to 1. peak takes the largest absolute sample
 * between two times, so a test can tell from each second's level which seconds a cut kept.
 */
package com.fenvaro.basscutter;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

/** WAV files for the cutter tests: a stereo 16-bit tone whose level changes each second, and a reader. */
final class CutterWav {
    static final int RATE = 44100;

    /** Writes seconds of a 440 Hz tone at level (second + 1) / 10 in each whole second. */
    static File write(File file, int seconds) throws IOException {
        int frames = seconds * RATE;
        // The 44 header bytes are followed by 4 bytes per frame (two 16-bit channels), in the
        // little-endian order that RIFF uses.
        ByteBuffer b = ByteBuffer.allocate(44 + frames * 4).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + frames * 4).put("WAVE".getBytes());
        // The fmt body is 16 bytes: format 1 (PCM), 2 channels, the rate, a byte rate of RATE * 4,
        // a block align of 4 and 16 bits.
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 2).putInt(RATE)
                .putInt(RATE * 4).putShort((short) 4).putShort((short) 16);
        b.put("data".getBytes()).putInt(frames * 4);
        for (int i = 0; i < frames; i++) {
            // Integer division makes i / RATE the whole second, so frame 50000 falls in second 1
            // and gets level 0.2.
            double level = (i / RATE + 1) / 10.0;
            short s = (short) Math.round(level * 32767 * Math.sin(2 * Math.PI * 440 * i / RATE));
            b.putShort(s).putShort(s);
        }
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), b.array());
        return file;
    }

    /** The left channel of a PCM or float WAV file, as floats. */
    static float[] read(File file) throws IOException {
        ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // Skips RIFF, its size and WAVE, so the loop starts at the first chunk header.
        b.position(12);
        int format = 1, chans = 2, bits = 16;
        while (b.remaining() >= 8) {
            String id = new String(new byte[] {b.get(), b.get(), b.get(), b.get()});
            int size = b.getInt();
            if (id.equals("fmt ")) {
                // Absolute reads leave the position at the start of the chunk body, so the skip
                // below still measures from there.
                format = b.getShort(b.position());
                chans = b.getShort(b.position() + 2);
                bits = b.getShort(b.position() + 14);
            } else if (id.equals("data")) {
                // Bytes per frame are channels times bits / 8, so stereo 16-bit gives 4, and a
                // 176400-byte chunk holds 44100 frames.
                int frames = size / (chans * bits / 8);
                float[] out = new float[frames];
                for (int i = 0; i < frames; i++) {
                    int at = b.position() + i * chans * bits / 8;
                    out[i] = format == 3 ? b.getFloat(at) : b.getShort(at) / 32768f;
                }
                return out;
            }
            // Moves past the body, plus one pad byte when the size is odd, since RIFF chunks are
            // padded to an even length.
            b.position(b.position() + size + (size & 1));
        }
        throw new IOException("no data chunk");
    }

    /** The peak level of the samples from second from to second to. */
    static float peak(float[] samples, double from, double to) {
        float peak = 0;
        // Both bounds are truncated to frames and the end is clipped to the array, so an empty or
        // out-of-range span returns 0.
        for (int i = (int) (from * RATE); i < Math.min(samples.length, (int) (to * RATE)); i++) {
            peak = Math.max(peak, Math.abs(samples[i]));
        }
        return peak;
    }
}
