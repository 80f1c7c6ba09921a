/*
 * A bottom-sheet dialog whose content is inflated by setLayout, which also looks up the header
 * views and attaches a RecyclerView over the shared options list. setOptions rebuilds that list
 * and refreshes the adapter. Each row's click goes back to onBottomOptionClick, which subclasses
 * override, as does onSheetShown, called from show(). performOptionClick takes the same path as a
 * tap.
 */
package sheet;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import musicplayer.bass.equalizer.R;

/**
 * The option sheets of the lists (a song, album, artist, genre or folder): a header with the
 * item's title and subtitle over a background image, then one row per option. A click on a row
 * calls onBottomOptionClick with the option and its index.
 */
public class BaseBottomSheet extends BottomSheetDialog {
    protected final Activity context;
    protected View currentFrameLayout;
    protected ImageView backgroundNavigation;
    protected TextView currentBottomSheetTitleTV;
    protected TextView currentBottomSheetSubtitleTV;
    protected ImageView currentCoverView;
    private RecyclerView optionList;
    private final List<BottomOption> options = new ArrayList<>();

    public BaseBottomSheet(@NonNull Activity context) {
        super(context);
        this.context = context;
        // The constructor inflates the default layout. A subclass that calls setLayout again
        // replaces the content view and rebinds every field.
        setLayout(R.layout.bottom_sheet_option_list);
    }

    /** The sheet's layout: it holds the header views and the option list (R.id.sheet_options). */
    public void setLayout(int layoutRes) {
        View root = LayoutInflater.from(context).inflate(layoutRes, null);
        setContentView(root);
        currentFrameLayout = root.findViewById(R.id.sheet_header);
        backgroundNavigation = root.findViewById(R.id.sheet_background);
        currentBottomSheetTitleTV = root.findViewById(R.id.sheet_title);
        currentBottomSheetSubtitleTV = root.findViewById(R.id.sheet_subtitle);
        currentCoverView = root.findViewById(R.id.sheet_cover);
        // The layout must contain R.id.sheet_options, because the next line dereferences it. The
        // header views are simply null when missing.
        optionList = root.findViewById(R.id.sheet_options);
        optionList.setLayoutManager(new LinearLayoutManager(context));
        // The new adapter reads the same options list, so options set before a later setLayout
        // call still appear.
        optionList.setAdapter(new OptionAdapter());
    }

    public TextView titleView() {
        return currentBottomSheetTitleTV;
    }

    /** The item's artwork in the header. */
    public ImageView coverView() {
        return currentCoverView;
    }

    /** The options: titles[i] with icons[i]. */
    public void setOptions(String[] titles, Integer[] icons) {
        options.clear();
        for (int i = 0; i < titles.length; i++) {
            // A missing or null icon becomes 0, meaning no icon. With three titles and two icons,
            // the third option gets 0, and extra icons are ignored.
            options.add(new BottomOption(titles[i], i < icons.length && icons[i] != null ? icons[i] : 0));
        }
        optionList.getAdapter().notifyDataSetChanged();
    }

    public List<BottomOption> getOptions() {
        // This returns the live list, not a copy. Changing it directly does not refresh the rows;
        // setOptions does.
        return options;
    }

    /** An option was clicked. */
    public void onBottomOptionClick(BottomOption bottomOption, int index) {
    }

    /** The sheet came on screen. */
    public void onSheetShown() {
    }

    @Override
    public void show() {
        super.show();
        onSheetShown();
    }

    /** Clicks the option at index, as a tap on its row does. */
    public void performOptionClick(int index) {
        // The index must be within the options list, or List.get throws.
        onBottomOptionClick(options.get(index), index);
    }

    private final class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sheet_option, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BottomOption option = options.get(position);
            ((TextView) holder.itemView.findViewById(R.id.sheet_option_title)).setText(option.getTitle());
            ImageView icon = holder.itemView.findViewById(R.id.sheet_option_icon);
            // An icon id of 0 means the option has none, so setImageResource is skipped.
            if (option.getIconRes() != 0) {
                icon.setImageResource(option.getIconRes());
            }
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time, not captured at bind time. It is -1
                // (NO_POSITION) while the row is being removed, and such clicks are ignored.
                int index = holder.getBindingAdapterPosition();
                if (index >= 0) {
                    onBottomOptionClick(options.get(index), index);
                }
            });
        }

        @Override
        public int getItemCount() {
            return options.size();
        }
    }
}
