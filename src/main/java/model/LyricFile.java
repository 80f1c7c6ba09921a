/*
 * A mutable entry for the lyric chooser. The constructor fills the fields every entry has, and the
 * setters add those only an online result carries.
 */
package model;

/**
 * One entry of the lyric list: a local .lrc file (path set) or a song found online (id and type
 * set, path empty).
 */
public class LyricFile {

    private String title;
    private String path;
    private String artist = "";
    private long id;
    private int type;

    public LyricFile(String title, String path) {
        this.title = title == null ? "" : title;
        // Never null, so checking the path for emptiness is enough to tell a local file from an
        // online result. A local entry also reads id 0 and type 0.
        this.path = path == null ? "" : path;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist == null ? "" : artist;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /** 0: found by the primary lyric server, 1: by the fallback server. */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
