/*
 * Lets the user pick one of the app's widget providers and asks the launcher to pin it. The pin
 * API is used only when the system is Android O or later and the launcher reports support. The
 * providers are those installed for this package, shown by label in a list dialog. Every failure,
 * whether no pin support, no providers or a refused request, ends in the same widget_add_fail
 * toast.
 */
package guide;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import java.util.List;

import musicplayer.bass.equalizer.R;

/**
 * Adds one of the app's home-screen widgets: lists the widget sizes the app declares and asks
 * the launcher to pin the chosen one. A launcher that cannot pin gets a toast; the user then
 * adds the widget from the launcher's own list.
 */
public final class WidgetGuide {

    /**
     * Only the static show is used; there are no instances.
     */
    private WidgetGuide() {
    }

    public static void show(Activity activity) {
        // A finishing activity would not keep a dialog, so nothing is shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AppWidgetManager manager = AppWidgetManager.getInstance(activity);
        // The conditions run in order, so isRequestPinAppWidgetSupported is called only on O and
        // later, where it exists.
        if (manager == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                || !manager.isRequestPinAppWidgetSupported()) {
            Toast.makeText(activity, R.string.widget_add_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        List<AppWidgetProviderInfo> providers =
                manager.getInstalledProvidersForPackage(activity.getPackageName(), null);
        if (providers == null || providers.isEmpty()) {
            Toast.makeText(activity, R.string.widget_add_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        PackageManager packageManager = activity.getPackageManager();
        CharSequence[] labels = new CharSequence[providers.size()];
        for (int i = 0; i < labels.length; i++) {
            // labels[i] belongs to providers.get(i), so the index the dialog reports picks the
            // matching provider.
            labels[i] = providers.get(i).loadLabel(packageManager);
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.widget_add)
                .setItems(labels, (dialog, which) -> {
                    // True only means the launcher took the request and will ask the user itself;
                    // with no callback, the code never learns whether the widget was placed.
                    boolean asked = manager.requestPinAppWidget(providers.get(which).provider, null, null);
                    if (!asked) {
                        Toast.makeText(activity, R.string.widget_add_fail, Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
