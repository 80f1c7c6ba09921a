/*
 * Sends an app-only broadcast asking for the favourites count to be reloaded. It carries no count,
 * so receivers read the figure themselves.
 */
package badge;

import android.content.Context;
import android.content.Intent;

/** The favourites count of the home screen: HomeFragment reloads it on this broadcast. */
public final class FavoriteBadge {
    public static final String ACTION_FAVORITE_NUMBER = "musicplayer.bass.equalizer.main_favorite_number";

    private FavoriteBadge() {
    }

    public static void update(Context context) {
        context.sendBroadcast(new Intent(ACTION_FAVORITE_NUMBER).setPackage(context.getPackageName()));
    }
}
