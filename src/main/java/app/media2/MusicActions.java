package app.media2;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The artwork choices of the song/album/artist option sheets, as the list fragments hand them on
 * through TrackActionListener: back to the item's own artwork (onTrackChanged), a picture from
 * the gallery (onProgress), a web search for one (onTrackUpdated). type is the kind of item
 * (IntentActions.getArtworkKey), id the item's id.
 */
public final class MusicActions {
    /** The request code of the gallery pick; the screen's onActivityResult saves the picture. */
    public static final int REQUEST_PICK_ARTWORK = 1020;

    private static int pendingType = -1;
    private static long pendingId = -1;
    private static int pendingPosition = -1;

    private MusicActions() {
    }

    /** The item goes back to its own artwork; the list redraws. */
    public static void handleTrackChange(RecyclerView.Adapter<?> adapter, int type, long id) {
        new EffectSettings(AppUtils.getAppContext()).setArtworkPath(IntentActions.getArtworkKey(type), id, "");
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Picks a picture from the gallery for the item at position. */
    public static void handleProgress(Activity activity, long id, int position, int type) {
        if (activity == null) {
            return;
        }
        pendingType = type;
        pendingId = id;
        pendingPosition = position;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            activity.startActivityForResult(intent, REQUEST_PICK_ARTWORK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Searches the web for a picture of the item (label: title and album). */
    public static void handleQueueChange(Activity activity, int type, long id, int position, String label) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
        intent.putExtra(SearchManager.QUERY, label);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    /** The item a gallery pick is for: {type, id, position}; type -1 when none waits. */
    public static long[] takePending() {
        long[] pending = {pendingType, pendingId, pendingPosition};
        pendingType = -1;
        pendingId = -1;
        pendingPosition = -1;
        return pending;
    }
}
