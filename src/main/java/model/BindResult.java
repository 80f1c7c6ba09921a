/*
 * An immutable record of a lyric screen's song binding. It compares the last typed names with the
 * opening ones to tell whether there is anything new to save, and whether a search is possible at
 * all.
 */
package model;

/**
 * The song a lyric screen worked for: its id, the song and artist names as last typed, and the
 * names the screen was opened with.
 */
public class BindResult {

    private final long bindId;
    private final String musicName;
    private final String artistName;
    private final String originalMusicName;
    private final String originalArtistName;

    public BindResult(long bindId, String musicName, String artistName,
                      String originalMusicName, String originalArtistName) {
        this.bindId = bindId;
        // Nulls become empty strings, so isValid and isBound never meet a null.
        this.musicName = musicName == null ? "" : musicName;
        this.artistName = artistName == null ? "" : artistName;
        this.originalMusicName = originalMusicName == null ? "" : originalMusicName;
        this.originalArtistName = originalArtistName == null ? "" : originalArtistName;
    }

    public long getBindId() {
        return bindId;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getOriginalMusicName() {
        return originalMusicName;
    }

    public String getOriginalArtistName() {
        return originalArtistName;
    }

    /** A real song, and some name to search by. */
    public boolean isValid() {
        // Example: id 12 with an empty song name and a non-empty artist name is valid. Id 0 is
        // never valid, whatever the names.
        return bindId > 0 && (!musicName.isEmpty() || !artistName.isEmpty());
    }

    /** The names are the ones the screen was opened with: nothing new to keep. */
    public boolean isBound() {
        // An exact, case-sensitive match, so changing only the letter case counts as a new name.
        return musicName.equals(originalMusicName) && artistName.equals(originalArtistName);
    }
}
