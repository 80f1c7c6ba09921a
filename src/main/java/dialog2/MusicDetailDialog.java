/*
 * Shows a read-only bottom sheet with a track's title, album, artist, length, file size and path,
 * plus edit and cancel buttons that are forwarded to a listener. The constructor stores everything
 * and builds the view tree at once through initView. onCreateDialog then attaches that view and
 * colors the navigation bar from a resource. The duration is formatted by formatDuration, and the
 * size is read from the file through FileUtils while the views are built. Both therefore reflect
 * the moment of construction, not the moment of showing.
 */
package dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import util.BackgroundUtils;
import util.FileUtils;

import app.resource2.ColorResources;
import app.resource2.Layout2;
import app.resource2.ViewIds;

import sheet.BaseBottomSheetDialog;

public class MusicDetailDialog extends BaseBottomSheetDialog {
    View contentView;
    ImageView backgroundView;
    TextView editButton, cancelButton;
    private int titleColor, textColor;
    private final String title, artist, album, path;
    private final int duration;
    private final Context context;
    private OnDetailActionListener listener;
    private int backgroundColor;

    /**
     * duration is taken in milliseconds, since formatDuration divides it by 1000 before splitting
     * it into minutes and seconds.
     */
    public MusicDetailDialog(Context context, String title, String artist, String album, int duration, String path,
                             int backgroundColor, int textColor, int titleColor, boolean useNightMode) {
        this.context = context;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.duration = duration;
        this.path = path;
        this.backgroundColor = backgroundColor;
        this.titleColor = titleColor;
        this.textColor = textColor;
        initView();
    }

    /**
     * Builds minutes:seconds with seconds padded to two digits and no hour part. Example: 125000
     * ms becomes 125 s, 125/60 gives "2:", and 125%60 gives 5, padded to "2:05". 45000 ms gives
     * "0:45", and 3725000 ms gives "62:05".
     */
    private String formatDuration(int duration) {
        // Integer division drops leftover milliseconds, so 59999 gives 59 seconds and shows as
        // "0:59".
        duration = duration/1000;
        StringBuilder builder = new StringBuilder();
        if (duration >= 60) {
            builder.append(duration / 60).append(":");
            duration = duration % 60;
        } else {
            builder.append("0:");
        }
        // Pads single-digit seconds, so 7 becomes "07".
        if (duration < 10) {
            builder.append("0");
        }
        builder.append(duration);
        return builder.toString();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Attaches the view built in the constructor instead of inflating a new one, keeping
        // changes made through the getters.
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            Resources resources = context.getResources();
            int color = ResourcesCompat.getColor(resources, ColorResources.bottom_sheet_bg_color, null);
            // These two flag changes are required for setNavigationBarColor to apply.
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            dialogWindow.setNavigationBarColor(color);
        }
        return dialog;
    }

    private class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Neither listener method is guarded, so setListener must run before the user can tap
            // a button.
            if (id == ViewIds.edit) {
                listener.onEdit();
            } else if (id == ViewIds.cancel) {
                listener.onCancel();
            }
        }
    }

    public ImageView getBackgroundView() {
        return backgroundView;
    }

    public TextView getCancelButton() {
        return cancelButton;
    }

    public TextView getEditButton() {
        return editButton;
    }

    public void initView() {
        contentView = LayoutInflater.from(context).inflate(Layout2.music_detail_bottom_sheet_dialog, null);
        backgroundView = contentView.findViewById(ViewIds.bg_view);
        // A zero color keeps the layout's own background.
        if (backgroundColor!=0){
            BackgroundUtils.applyBackground(context,backgroundView,backgroundColor);
        }
        editButton = contentView.findViewById(ViewIds.edit);
        TextView detailTitle = contentView.findViewById(ViewIds.tv_detail_title);
        // The heading, labels and most values use textColor. Only the title value uses titleColor.
        detailTitle.setTextColor(textColor);
        cancelButton = contentView.findViewById(ViewIds.cancel);
        editButton.setOnClickListener(new ButtonClickListener());
        cancelButton.setOnClickListener(new ButtonClickListener());
        TextView titleTv = contentView.findViewById(ViewIds.tv_title);
        titleTv.setText(title);
        titleTv.setTextColor(titleColor);
        TextView tvALbum = contentView.findViewById(ViewIds.tv_album);
        tvALbum.setText(album);
        TextView tvArtist = contentView.findViewById(ViewIds.tv_artist);
        tvArtist.setText(artist);
        TextView tvTime = contentView.findViewById(ViewIds.tv_time);
        tvTime.setText(formatDuration(duration));
        TextView tvSize = contentView.findViewById(ViewIds.tv_size);
        double size;
        // getFileSize is called with 3 as its second argument, and the result is shown with an MB
        // suffix. Any exception, such as an unreadable path, falls back to 0.
        try{size = FileUtils.getFileSize(path, 3);}catch (Exception ex){size=0;}
        // Concatenating a double uses Java's default formatting, so the fallback shows as "0.0MB"
        // and no rounding is applied here.
        tvSize.setText(size + "MB");
        TextView tvPath = contentView.findViewById(ViewIds.tv_path);
        tvPath.setText(path);
        TextView firstTvTitle = contentView.findViewById(ViewIds.first_tv_title);
        TextView firstTvAlbum = contentView.findViewById(ViewIds.first_tv_album);
        TextView firstTvArtist = contentView.findViewById(ViewIds.first_tv_artist);
        TextView firstTvTime = contentView.findViewById(ViewIds.first_tv_time);
        TextView firstTvSize = contentView.findViewById(ViewIds.first_tv_size);
        TextView firstTvPath = contentView.findViewById(ViewIds.first_tv_path);
        firstTvTitle.setTextColor(textColor);
        firstTvAlbum.setTextColor(textColor);
        firstTvArtist.setTextColor(textColor);
        firstTvTime.setTextColor(textColor);
        firstTvSize.setTextColor(textColor);
        firstTvPath.setTextColor(textColor);
        tvALbum.setTextColor(textColor);
        tvArtist.setTextColor(textColor);
        tvTime.setTextColor(textColor);
        tvSize.setTextColor(textColor);
        tvPath.setTextColor(textColor);
    }

    public interface OnDetailActionListener {
        void onEdit();

        void onCancel();
    }

    public void setListener(OnDetailActionListener listener) {
        this.listener = listener;
    }
}
