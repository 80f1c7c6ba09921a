/* Stand-in for the un4seen BASSenc_OGG add-on (com.un4seen.bass.BASSenc_OGG; no native code here). There is
 * no Ogg Vorbis codec here: starting an encoder returns 0 with BASS_ERROR_CODEC (BASS_ERROR_HANDLE for an
 * unknown channel). Only the member the project calls. */
package com.un4seen.bass;

public class BASSenc_OGG {

    public static int BASS_Encode_OGG_StartFile(int handle, String options, int flags, String filename) {
        synchronized (Engine.LOCK) {
            if (Engine.channel(handle) == null) return 0;
            // Always fails here, unlike BASSenc_OGG, which encodes Ogg Vorbis.
            return Engine.fail0(BASS.BASS_ERROR_CODEC);
        }
    }
}
