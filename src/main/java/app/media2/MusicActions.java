package app.media2;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Artwork actions of the play page: pick a picture from the device (result 1020), search one on
 * the web, or drop the chosen one so the song's own artwork shows again.
 */
public class MusicActions {
    public static final int REQUEST_PICK_ARTWORK = 1020;

    public static void pickLocalArtwork(Activity activity, long musicId, int position, int type) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        try {
            activity.startActivityForResult(intent, REQUEST_PICK_ARTWORK);
        } catch (Exception e) {
            ToastUtils.show(activity, musicplayer.bass.equalizer.R.string.error);
        }
    }

    public static void searchArtwork(Activity activity, int type, long musicId, int position, String query) {
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
        intent.putExtra(SearchManager.QUERY, query);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show(activity, musicplayer.bass.equalizer.R.string.error);
        }
    }

    /** Forgets the artwork chosen for musicId under the given kind and redraws the pages showing it. */
    public static void resetArtwork(Context context, int type, long musicId) {
        Context app = AppUtils.getAppContext();
        new EffectSettings(app).setArtworkPath(IntentActions.getArtworkKey(type), musicId, null);
        app.sendBroadcast(new Intent("musicplayer.bass.equalizer.artwork_update_page").setPackage(app.getPackageName()));
        app.sendBroadcast(new Intent("musicplayer.bass.equalizer.update_widget").setPackage(app.getPackageName()));
    }
}
