/*
 * Wraps one AsyncLayoutInflater so a screen can request layouts by resource id and get each view
 * in a callback instead of blocking.
 */
package layout;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

/**
 * Inflates a layout off the main thread and hands the view back on the main thread, so a heavy
 * screen can show its window before its views exist.
 */
public class AsyncInflater {

    private final AsyncLayoutInflater inflater;

    public AsyncInflater(Context context) {
        // One inflater is made per wrapper and reused for every inflate call.
        inflater = new AsyncLayoutInflater(context);
    }

    public void inflate(@LayoutRes int resId, @Nullable ViewGroup parent,
                        AsyncLayoutInflater.OnInflateFinishedListener callback) {
        // The parent is used for layout parameters only; the finished view is not attached, so the
        // callback must add it.
        inflater.inflate(resId, parent, callback);
    }
}
