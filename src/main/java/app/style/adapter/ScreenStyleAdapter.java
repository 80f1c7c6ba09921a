/*
 * Lets the user choose a screen shape from one of two fixed lists picked at construction: four
 * screen types, or two capsule types when capsuleType is true. That flag selects the title and
 * icon arrays used for binding, for the item count and for click reports, and it cannot change
 * afterwards. The selected item gets a highlight-tinted foreground and a fully opaque title; the
 * others get a clear foreground and a title at 40% opacity. A tap reports the sourceId, the
 * position and that item's title string resource, and the listener decides whether to call
 * setSelectedPosition, which redraws every item.
 */
package app.style.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.marquee.LayoutRes;
import com.fenvaro.marquee.MarqueeConfig;
import com.fenvaro.marquee.MarqueeResourceIds;
import com.fenvaro.marquee.ResourceIds;
import com.fenvaro.marquee.StringIds;

public class ScreenStyleAdapter extends RecyclerView.Adapter<ScreenStyleAdapter.ScreenViewHolder> {

    private final Context context;
    /**
     * Passed back unchanged with every click, so a listener shared by several adapters can tell
     * which one fired.
     */
    private final int sourceId;
    private ScreenSelectListener listener;
    /**
     * -1 matches no position, so nothing is marked until setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    private boolean capsuleType = false;

    private static final int[] screenTitles = new int[]{
            StringIds.marquee_full_screen,
            StringIds.marquee_water_drop_screen,
            StringIds.marquee_hole_screen,
            StringIds.marquee_notch_screen
    };

    private static final int[] screenIcons = new int[]{
            ResourceIds.ic_shape_full_screen,
            ResourceIds.ic_shape_water_drop_screen,
            ResourceIds.ic_shape_digging_screen,
            ResourceIds.ic_shape_fringe_screen
    };

    private static final int[] capsuleTitles = new int[]{
            StringIds.marquee_circle_type,
            StringIds.marquee_capsule_type,
    };

    private static final int[] capsuleIcons = new int[]{
            ResourceIds.ic_shape_digging_screen,
            ResourceIds.ic_shape_digging_screen_capsule,
    };


    /**
     * Uses the four screen types, since capsuleType keeps its default of false.
     */
    public ScreenStyleAdapter(Context context, int sourceId) {
        this.context = context;
        this.sourceId = sourceId;
    }

    public ScreenStyleAdapter(Context context, boolean capsuleType, int sourceId) {
        this.context = context;
        this.capsuleType = capsuleType;
        this.sourceId = sourceId;
    }

    public void bindItem(ScreenViewHolder holder, int position) {
        // No item is shown as selected while no listener is set.
        boolean selected = selectedPosition == position && listener != null;
        // Titles and icons share an index, so each title array must be as long as its icon array,
        // and position must be below getItemCount.
        holder.iconView.setImageResource(capsuleType ? capsuleIcons[position] : screenIcons[position]);
        holder.iconView.setColorFilter(MarqueeConfig.getDotColor());
        // SRC_IN with a transparent color hides the foreground overlay; the selected row tints it
        // with MarqueeConfig.getHighlightColor() instead.
        holder.foregroundView.setColorFilter(selected ? MarqueeConfig.getHighlightColor() : Color.TRANSPARENT, PorterDuff.Mode.SRC_IN);
        int titleColor = MarqueeConfig.getDotColor();
        holder.titleView.setTextColor(titleColor);
        // Selection is shown through the foreground tint and this alpha; the title color itself is
        // the same for every item.
        holder.titleView.setAlpha(selected ? 1F : 0.4F);
        holder.titleView.setText(capsuleType ? capsuleTitles[position] : screenTitles[position]);
    }

    @Override
    public int getItemCount() {
        return capsuleType ? capsuleTitles.length : screenTitles.length;
    }

    @NonNull
    @Override
    public ScreenViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.marquee_adapter_screen, parent, false);
        // The holder receives the flag so that its click handler reads the same array that
        // bindItem used.
        return new ScreenViewHolder(view, capsuleType);
    }

    @Override
    public void onBindViewHolder(@NonNull ScreenViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void setOnScreenSelectListener(ScreenSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    class ScreenViewHolder extends RecyclerView.ViewHolder {

        private ImageView foregroundView;
        private ConstraintLayout screenLayout;
        private TextView titleView;
        private ImageView iconView;

        public ScreenViewHolder(@NonNull View itemView, boolean capsuleType) {
            super(itemView);
            foregroundView = itemView.findViewById(MarqueeResourceIds.cb_fg);
            titleView = itemView.findViewById(MarqueeResourceIds.tv_title);
            screenLayout = itemView.findViewById(MarqueeResourceIds.cl_screen);
            iconView = itemView.findViewById(MarqueeResourceIds.img_icon);
            screenLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap while the holder has no position (-1) is dropped here rather than
                    // reported as 0.
                    if (listener != null && getAdapterPosition() >= 0) {
                        // The third argument is the title's string resource id from the active
                        // array, not an index.
                        listener.onScreenSelected(sourceId, getAdapterPosition(), capsuleType ? capsuleTitles[getAdapterPosition()] : screenTitles[getAdapterPosition()]);
                    }
                }
            });
        }
    }

    public interface ScreenSelectListener {
        void onScreenSelected(int sourceId, int position, int selectIndex);
    }
}
