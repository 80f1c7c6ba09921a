/*
 * Starts the artwork pickers and clears a chosen artwork. The pick intent carries no details of
 * the item, so pickLocalArtwork parks the type, id and position in static fields. Whoever handles
 * the REQUEST_PICK_ARTWORK result reads them back once through takePending. A reset stores a null
 * path through EffectSettings and then broadcasts so that pages and widgets redraw.
 */
package app.media2;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Artwork actions of the play page and of the option sheets' artwork choice (the list fragments
 * hand them on through TrackActionListener): pick a picture from the device (result 1020), search
 * one on the web, or drop the chosen one so the song's own artwork shows again. type is the kind
 * of item (IntentActions.getArtworkKey).
 */
public class MusicActions {
    public static final int REQUEST_PICK_ARTWORK = 1020;

    /**
     * Only one pick can be pending at a time: a second call before takePending overwrites the
     * first item's details.
     */
    private static int pendingType = -1;
    private static long pendingId = -1;
    private static int pendingPosition = -1;

    public static void pickLocalArtwork(Activity activity, long musicId, int position, int type) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        pendingType = type;
        pendingId = musicId;
        // The details are stored before the launch, so a failed launch leaves them in place until
        // the next takePending.
        pendingPosition = position;
        try {
            activity.startActivityForResult(intent, REQUEST_PICK_ARTWORK);
        } catch (Exception e) {
            ToastUtils.show(activity, musicplayer.bass.equalizer.R.string.error);
        }
    }

    /** The item the last pick is for: {type, id, position}; type -1 when none waits. */
    public static long[] takePending() {
        // Type and position widen from int to long so that all three fit in one array. The fields
        // are then reset to -1, so each pick is consumed once and a second call reports none.
        long[] pending = {pendingType, pendingId, pendingPosition};
        pendingType = -1;
        pendingId = -1;
        pendingPosition = -1;
        return pending;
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
        // This action matches no constant in IntentActions. The second broadcast has the same text
        // as IntentActions.ACTION_UPDATE_WIDGET, so widgets and the notification refresh too.
        // setPackage keeps both broadcasts inside this app.
        app.sendBroadcast(new Intent("musicplayer.bass.equalizer.artwork_update_page").setPackage(app.getPackageName()));
        app.sendBroadcast(new Intent("musicplayer.bass.equalizer.update_widget").setPackage(app.getPackageName()));
    }
}
