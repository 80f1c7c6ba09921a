/*
 * Carries one search hit from a lyric server to the lists that show it. Its identity fields are
 * fixed at construction. The lyric is filled in later through setLyric, and the server through
 * setType.
 */
package model;

/**
 * One song found by a lyric server: its id on that server, name, artist, the lyric text once
 * fetched (empty before), the album cover address where the server gives one, and which server
 * found it (type 0 the primary search, 1 the fallback search).
 */
public class LyricScriptResult {

    private final long id;
    private final String songName;
    private final String artistName;
    private String lyric;
    private final String albumUrl;
    private int type;

    public LyricScriptResult(long id, String songName, String artistName, String lyric) {
        // A result without a cover gets an empty album address, never null.
        this(id, songName, artistName, lyric, "");
    }

    public LyricScriptResult(long id, String songName, String artistName, String lyric, String albumUrl) {
        this.id = id;
        this.songName = songName == null ? "" : songName;
        this.artistName = artistName == null ? "" : artistName;
        // Every text field falls back to an empty string, so callers test for emptiness, not null.
        // The type reads 0 until setType is called.
        this.lyric = lyric == null ? "" : lyric;
        this.albumUrl = albumUrl == null ? "" : albumUrl;
    }

    public long getId() {
        return id;
    }

    public String getSongName() {
        return songName;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getLyric() {
        return lyric;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric == null ? "" : lyric;
    }

    public String getAlbumUrl() {
        return albumUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
