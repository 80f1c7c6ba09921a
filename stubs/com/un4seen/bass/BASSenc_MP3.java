/* Stand-in for the un4seen BASSenc_MP3 add-on (com.un4seen.bass.BASSenc_MP3; no native code here). The MP3 codec
 * is jump3r (de.sciss:jump3r, a pure-Java MP3 encoder): the channel's samples, as they are decoded, are encoded
 * at 128 kbit/s into the file (options and flags are not read). Only the member the project calls. */
package com.un4seen.bass;

public class BASSenc_MP3 {

    /** Starts an MP3 encoder on a channel; its handle, or 0 (BASS_ERROR_HANDLE for an unknown channel,
     *  BASS_ERROR_CREATE when the file can't be written). */
    public static int BASS_Encode_MP3_StartFile(int handle, String options, int flags, String filename) {
        synchronized (Engine.LOCK) {
            Engine.Chan c = Engine.channel(handle);
            if (c == null) return 0;
            if (filename == null) return Engine.fail0(BASS.BASS_ERROR_ILLPARAM);
            // options and flags are ignored here, unlike BASSenc_MP3, which passes options to
            // LAME.
            return Engine.startEncoder(c, filename, null, null, true);
        }
    }
}
