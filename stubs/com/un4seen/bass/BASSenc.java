/* Stand-in for the un4seen BASSenc add-on (com.un4seen.bass.BASSenc; no native code here). Only the members
 * the project calls. An encoder attached to a channel receives the channel's samples as they are decoded
 * (BASS_ChannelGetData, or a mixer/tempo stream reading it) and writes them as a real RIFF/WAVE file
 * (BASS_ENCODE_PCM: 16-bit PCM, or 32-bit IEEE float for a BASS_SAMPLE_FLOAT channel), whose sizes are
 * filled in when the encoder stops or its channel is freed. External encoder programs are not available
 * here: without BASS_ENCODE_PCM, starting fails with BASS_ERROR_CODEC. The engine is in Engine.java. */
package com.un4seen.bass;

import java.nio.ByteBuffer;

public class BASSenc {

    /** Write the channel's samples as a WAV file (cmdline is the file's path). */
    public static final int BASS_ENCODE_PCM = 0x40;

    /** Receives the encoder's output (the WAV data bytes) as it is written. */
    public interface ENCODEPROC {
        void ENCODEPROC(int handle, int channel, ByteBuffer buffer, int length, Object user);
    }

    /** Starts an encoder on a channel; returns its handle, or 0 (BASS_ERROR_HANDLE, BASS_ERROR_CODEC
     *  without BASS_ENCODE_PCM, BASS_ERROR_CREATE when the file can't be written). */
    public static int BASS_Encode_Start(int handle, String cmdline, int flags, ENCODEPROC proc, Object user) {
        synchronized (Engine.LOCK) {
            Engine.Chan c = Engine.channel(handle);
            if (c == null) return 0;
            // Without BASS_ENCODE_PCM this always fails here, unlike BASSenc, which runs the
            // encoder program named in cmdline.
            if ((flags & BASS_ENCODE_PCM) == 0) return Engine.fail0(BASS.BASS_ERROR_CODEC);
            if (cmdline == null && proc == null) return Engine.fail0(BASS.BASS_ERROR_ILLPARAM);
            return Engine.startEncoder(c, cmdline, proc, user, false);
        }
    }

    /** Stops an encoder and finishes its file. BASS_ERROR_HANDLE for an unknown encoder, or one already
     *  stopped (also by freeing its channel). */
    public static boolean BASS_Encode_Stop(int handle) {
        synchronized (Engine.LOCK) {
            Engine.Encoder e = Engine.encoders.remove(handle);
            if (e == null) return Engine.fail(BASS.BASS_ERROR_HANDLE);
            e.chan.encoders.remove(e);
            e.finish();
            return Engine.ok();
        }
    }
}
