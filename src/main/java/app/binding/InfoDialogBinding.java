/*
 * Binds the detail information dialog: a LinearLayout root with seven text views for the date
 * modified, duration, format, location, name, resolution and size entries. inflate builds the
 * layout and delegates to bind, which resolves every text view by id in that order. Only then does
 * bind call the private constructor. Any absent view ends the process with a NullPointerException
 * naming that id, so no partly filled binding is returned. The date, location, name and size ids
 * are shared with the folder info binding, but here they are read from a different layout.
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
 * 详细信息
 */
public final class InfoDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView tvDetailsDateModified;

    @NonNull
    public final AppCompatTextView tvDetailsDuration;

    @NonNull
    public final AppCompatTextView tvDetailsFormat;

    @NonNull
    public final AppCompatTextView tvDetailsLocation;

    @NonNull
    public final AppCompatTextView tvDetailsName;

    @NonNull
    public final AppCompatTextView tvDetailsResolution;

    @NonNull
    public final AppCompatTextView tvDetailsSize;

    /**
     * Private, so a binding can only come from bind, which has already checked that all seven
     * views exist.
     */
    private InfoDialogBinding(@NonNull LinearLayout rootView,
                              @NonNull AppCompatTextView tvDetailsDateModified,
                              @NonNull AppCompatTextView tvDetailsDuration,
                              @NonNull AppCompatTextView tvDetailsFormat,
                              @NonNull AppCompatTextView tvDetailsLocation,
                              @NonNull AppCompatTextView tvDetailsName,
                              @NonNull AppCompatTextView tvDetailsResolution,
                              @NonNull AppCompatTextView tvDetailsSize) {
        this.rootView = rootView;
        this.tvDetailsDateModified = tvDetailsDateModified;
        this.tvDetailsDuration = tvDetailsDuration;
        this.tvDetailsFormat = tvDetailsFormat;
        this.tvDetailsLocation = tvDetailsLocation;
        this.tvDetailsName = tvDetailsName;
        this.tvDetailsResolution = tvDetailsResolution;
        this.tvDetailsSize = tvDetailsSize;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InfoDialogBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by hand after inflation, not by the inflater. A true value
        // with a null parent throws at addView.
        View root = inflater.inflate(LayoutRes.video_layout_dialog_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InfoDialogBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block skips the return and falls through to the error path. id must
        // be assigned before each lookup so the message names the right view.
        missingId: {
            id = ViewIds.tv_details_date_modified;
            AppCompatTextView tvDetailsDateModified = ViewBindings.findChildViewById(rootView, id);
            if (tvDetailsDateModified == null) {
                break missingId;
            }

            id = ViewIds.tv_details_duration;
            AppCompatTextView tvDetailsDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDetailsDuration == null) {
                break missingId;
            }

            id = ViewIds.tv_details_format;
            AppCompatTextView tvDetailsFormat = ViewBindings.findChildViewById(rootView, id);
            if (tvDetailsFormat == null) {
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

            // If only tv_details_resolution is missing, the five earlier lookups succeed. id is
            // then left at tv_details_resolution, and that name is what the exception reports.
            id = ViewIds.tv_details_resolution;
            AppCompatTextView tvDetailsResolution = ViewBindings.findChildViewById(rootView, id);
            if (tvDetailsResolution == null) {
                break missingId;
            }

            id = ViewIds.tv_details_size;
            AppCompatTextView tvDetailsSize = ViewBindings.findChildViewById(rootView, id);
            if (tvDetailsSize == null) {
                break missingId;
            }

            // The root is cast to LinearLayout. A layout with a different root type fails here
            // even though every child was found.
            return new InfoDialogBinding((LinearLayout) rootView, tvDetailsDateModified,
                    tvDetailsDuration, tvDetailsFormat, tvDetailsLocation, tvDetailsName,
                    tvDetailsResolution, tvDetailsSize);
        }
        // Reached only through a break, with id set to the first view that findChildViewById could
        // not locate.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
