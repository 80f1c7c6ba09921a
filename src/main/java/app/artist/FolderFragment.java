/*
 * Tells DetailListFragment to list a folder, named by a path string rather than a numeric id.
 */
package app.artist;

import android.os.Bundle;

import fragments.DetailListFragment;

/** The songs of a folder (ArtistNavigator.showFolder, FolderDetailActivity), named by "folder_detail_path". */
public class FolderFragment extends DetailListFragment {
    public static final String TAG = "FolderFragment";

    @Override
    protected int detailType() {
        return TYPE_FOLDER;
    }

    @Override
    protected String detailPath() {
        Bundle args = getArguments();
        // Null both when there are no arguments and when the path key is absent.
        return args == null ? null : args.getString("folder_detail_path");
    }
}
