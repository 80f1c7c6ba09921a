/*
 * Shows the border images of one style as a list, taking both the item count and each image from
 * the row BorderStyles.borderStyles[selectedStyle]. setStyle replaces the style and the selected
 * position together and redraws every item, since a new style can change the count. Taps on an
 * image go to the registered listener; the adapter never moves its selection on a click, so the
 * listener must call setStyle or setSelectedPosition to do that. No item is drawn as selected
 * until a listener is set.
 */
package app.style.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui2.BorderStyles;

import com.fenvaro.marquee.LayoutRes;
import com.fenvaro.marquee.MarqueeConfig;
import com.fenvaro.marquee.MarqueeResourceIds;
import com.fenvaro.marquee.ResourceIds;

public class BorderStyleAdapter extends RecyclerView.Adapter<BorderStyleAdapter.BorderStyleViewHolder> {

    private final Context context;
    private int selectedStyle;
    private int selectedPosition;
    private BorderStyleListener listener;

    public BorderStyleAdapter(Context context, int selectedStyle, int selectedPosition) {
        this.context = context;
        this.selectedStyle = selectedStyle;
        this.selectedPosition = selectedPosition;
    }

    public void setStyle(int style, int position) {
        selectedPosition = position;
        this.selectedStyle = style;
        notifyDataSetChanged();
    }

    public int getSelectedStyle() {
        return selectedStyle;
    }

    public void bindItem(BorderStyleViewHolder holder, int position) {
        // Because of the listener check, a list with no listener never shows a selected item, even
        // when the positions match.
        boolean selected = selectedPosition == position && listener != null;
        // selectedStyle must index a row of borderStyles and position must be below that row's
        // length, or this throws ArrayIndexOutOfBoundsException.
        holder.borderView.setImageResource(BorderStyles.borderStyles[selectedStyle][position]);
        holder.borderView.setColorFilter(MarqueeConfig.getDotColor());
        if (selected) {
            // The selected item gets the first check image tinted with the highlight color; the
            // others get the second image tinted like the border.
            holder.checkView.setImageResource(ResourceIds.bg_border_style_not_state);
            holder.checkView.setColorFilter(MarqueeConfig.getHighlightColor());
        } else {
            holder.checkView.setImageResource(ResourceIds.bg_border_style_not_state2);
            holder.checkView.setColorFilter(MarqueeConfig.getDotColor());
        }
    }

    @NonNull
    @Override
    public BorderStyleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.adapter_style, parent, false);
        return new BorderStyleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BorderStyleViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return BorderStyles.borderStyles[selectedStyle].length;
    }

    public void setOnBorderStyleListener(BorderStyleListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Stores the position without notifying RecyclerView, so items already on screen keep
        // their old mark until they are bound again.
        this.selectedPosition = selectedPosition;
    }

    class BorderStyleViewHolder extends RecyclerView.ViewHolder {

        private final ImageView borderView;
        private final ImageView checkView;

        public BorderStyleViewHolder(@NonNull View itemView) {
            super(itemView);
            borderView = itemView.findViewById(MarqueeResourceIds.img_border_style);
            checkView = itemView.findViewById(MarqueeResourceIds.cb_border_style);
            borderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getAdapterPosition returns -1 while the holder has no position, and
                        // Math.max turns that into 0, so such a tap is reported as the first item.
                        listener.onBorderStyleClick(Math.max(getAdapterPosition(), 0), v);
                    }
                }
            });
        }
    }

    public interface BorderStyleListener {
        void onBorderStyleClick(int position, View view);
    }
}
