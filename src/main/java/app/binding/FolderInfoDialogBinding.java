/*
 * Binds the folder details dialog layout, whose LinearLayout root holds five text views: the date
 * modified, location, name, num and size fields. inflate creates the tree from the layout resource
 * and delegates to bind. bind resolves each text view by id, checking them in field order, and
 * constructs the binding only when all five are found. A missing view aborts with a
 * NullPointerException carrying that view's resource name, so any binding that exists has every
 * field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutRes;
import app.res.ViewIds;

/**
 * 文件夹信息
 */
public final class FolderInfoDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView tvDetailsDateModified;

    @NonNull
    public final AppCompatTextView tvDetailsLocation;

    @NonNull
    public final AppCompatTextView tvDetailsName;

    /**
     * Found under the tv_details_num id. The binding writes no text into any of these views, so
     * their contents come entirely from callers.
     */
    @NonNull
    public final AppCompatTextView tvDetailsNum;

    @NonNull
    public final AppCompatTextView tvDetailsSize;

    private FolderInfoDialogBinding(@NonNull LinearLayout rootView,
                                    @NonNull AppCompatTextView tvDetailsDateModified,
                                    @NonNull AppCompatTextView tvDetailsLocation,
                                    @NonNull AppCompatTextView tvDetailsName,
                                    @NonNull AppCompatTextView tvDetailsNum,
                                    @NonNull AppCompatTextView tvDetailsSize) {
        this.rootView = rootView;
        this.tvDetailsDateModified = tvDetailsDateModified;
        this.tvDetailsLocation = tvDetailsLocation;
        this.tvDetailsName = tvDetailsName;
        this.tvDetailsNum = tvDetailsNum;
        this.tvDetailsSize = tvDetailsSize;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FolderInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater derive layout params from it without adding the view.
        // With a null parent the view gets no parent-derived params, and attachToParent must then
        // be false.
        View root = inflater.inflate(LayoutRes.video_layout_dialog_folder_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FolderInfoDialogBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error code below, with id
        // still holding the failing lookup. For example, if only tv_details_name is absent, the
        // date and location lookups succeed and the message names tv_details_name.
        missingId: {
            id = ViewIds.tv_details_date_modified;
            AppCompatTextView tvDetailsDateModified = ViewBindings.findChildViewById(rootView, id);
            if (tvDetailsDateModified == null) {
                break missingId;
            }

            id = ViewIds.tv_details_location;
            AppCompatTextView tvDetailsLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvDetailsLocation == null) {
                break missingId;
            }

            id = ViewIds.tv_details_name;
            AppCompatTextView tvDetailsName = ViewBindings.findChildViewById(rootView, id);
            if (tvDetailsName == null) {
                break missingId;
            }

            id = ViewIds.tv_details_num;
            AppCompatTextView tvDetailsNum = ViewBindings.findChildViewById(rootView, id);
            if (tvDetailsNum == null) {
                break missingId;
            }

            id = ViewIds.tv_details_size;
            AppCompatTextView tvDetailsSize = ViewBindings.findChildViewById(rootView, id);
            if (tvDetailsSize == null) {
                break missingId;
            }

            // Reached only when all five lookups returned non-null. The cast requires the layout's
            // top-level view to be a LinearLayout.
            return new FolderInfoDialogBinding((LinearLayout) rootView, tvDetailsDateModified,
                    tvDetailsLocation, tvDetailsName, tvDetailsNum, tvDetailsSize);
        }
        // getResourceName turns the numeric id into its package:type/name form, so the exception
        // text is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
