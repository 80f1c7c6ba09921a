/*
 * Checks that the progress dialog binding inflates its layout and that its fields are the views
 * found with the ids in ViewIds.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.res.LayoutRes;
import app.res.ViewIds;

/** The resource pipeline serves the code: a layout pinned by a holder inflates, its views found by the holder's ids. */
@RunWith(RobolectricTestRunner.class)
public class ProgressDialogBindingTest {

    @Test
    public void inflatesPinnedLayoutAndFindsViewsByHolderIds() {
        Context context = RuntimeEnvironment.getApplication();
        // Inflated without a parent, so the binding's root is the layout's own top view.
        ProgressDialogBinding binding = ProgressDialogBinding.inflate(LayoutInflater.from(context), null, false);

        // assertSame, not assertEquals: the field must be the very view the id finds in the
        // inflated tree.
        assertSame(binding.progressBar, binding.getRoot().findViewById(ViewIds.progress_bar_loading));
        assertSame(binding.tvCancel, binding.getRoot().findViewById(ViewIds.tv_cancel));
        // Fixes the layout's numeric id; the next check confirms that the same id resolves to the
        // expected resource name.
        assertEquals(2131493337, LayoutRes.video_layout_dialog_progress);
        assertEquals("video_layout_dialog_progress",
                context.getResources().getResourceEntryName(LayoutRes.video_layout_dialog_progress));
        assertEquals("tv_title", context.getResources().getResourceEntryName(ViewIds.tv_title));
    }
}
