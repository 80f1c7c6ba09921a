/*
 * Holds int id constants for an equalizer list icon, a default album cover, and file-type and
 * lyric icons; as static final literals they are compile-time constants that callers inline, so
 * changing one needs those callers rebuilt.
 */
package app.resources;

public abstract class DrawableIds2 {

    /**
     * Values rise with the names' alphabetical order through the class, so no two names share an
     * id.
     */
    public static final int eq_list_icon01 = 2131689476;
    public static final int homepage_album_cover_default = 2131689477;

    // Document / file type icons
    public static final int ic_apk_box = 2131689478;
    public static final int ic_certificate_box = 2131689479;
    public static final int ic_document_box = 2131689481;
    public static final int ic_drawing_box = 2131689482;
    public static final int ic_excel_box = 2131689483;
    public static final int ic_file_gray_116dp = 2131689484;
    public static final int ic_image_box = 2131689485;
    public static final int ic_lyric_icon = 2131689489;
    public static final int ic_music_box = 2131689490;
    public static final int ic_pdf_box = 2131689491;
    public static final int ic_powerpoint_box = 2131689492;
    public static final int ic_video_box = 2131689493;
    public static final int ic_word_box = 2131689494;
    public static final int ic_zip_box = 2131689495;
}
