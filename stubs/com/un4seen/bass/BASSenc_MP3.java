/* Stand-in for the un4seen BASSenc_MP3 add-on (com.un4seen.bass.BASSenc_MP3; no native code here). There is
 * no MP3 codec here: starting an encoder returns 0 with BASS_ERROR_CODEC (BASS_ERROR_HANDLE for an unknown
 * channel). Only the member the project calls. */
package com.un4seen.bass;

public class BASSenc_MP3 {

    public static int BASS_Encode_MP3_StartFile(int handle, String options, int flags, String filename) {
        synchronized (Engine.LOCK) {
            if (Engine.channel(handle) == null) return 0;
            return Engine.fail0(BASS.BASS_ERROR_CODEC);
        }
    }
}
