/*
 * Shows a fixed list of ten run styles as labeled tiles, pairing styleNames and styleBackgrounds
 * by index. Item 0 is drawn in the configured dot color, with a background built by
 * DrawableUtils.create and text in the same color, while every other item uses its background
 * resource as it stands with white text. A check image marks the selected item only once a
 * listener is set, and setSelectedPosition stores the choice and redraws every item. Taps pass the
 * position to the listener, which decides whether to change the selection.
 */
package app.style.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui2.DrawableUtils;

import com.fenvaro.marquee.LayoutRes;
import com.fenvaro.marquee.MarqueeConfig;
import com.fenvaro.marquee.MarqueeResourceIds;
import com.fenvaro.marquee.ResourceIds;

public class RunStyleAdapter extends RecyclerView.Adapter<RunStyleAdapter.RunStyleViewHolder> {

    private final Context context;
    private int selectedPosition;

    private boolean enabled = true;

    private RunStyleListener listener;

    public RunStyleAdapter(Context context, int selectedPosition) {
        this.context = context;
        this.selectedPosition = selectedPosition;
    }

    /**
     * getItemCount uses this array's length, so styleBackgrounds needs an entry at the same index
     * for every name.
     */
    private static final String[] styleNames = new String[]{
            "None", "Run", "R Run", "Snake", "R Snake",
            "Snake Run", "R Snake Run", "Snake2", "Chase",
            "Self Rotation"};

    private static final int[] styleBackgrounds = new int[]{
            ResourceIds.bg_run_style1,
            ResourceIds.bg_run_style2,
            ResourceIds.bg_run_style3,
            ResourceIds.bg_run_style4,
            ResourceIds.bg_run_style5,
            ResourceIds.bg_run_style6,
            ResourceIds.bg_run_style7,
            ResourceIds.bg_run_style8,
            ResourceIds.bg_run_style9,
            ResourceIds.bg_run_style10
    };


    public void bindItem(RunStyleViewHolder holder, int position) {
        holder.textView.setText(styleNames[position]);
        // Only position 0 is tinted to follow the configured color; the other backgrounds are used
        // as the resources stand.
        if (position == 0) {
            holder.textView.setBackground(DrawableUtils.create(context, styleBackgrounds[position], MarqueeConfig.getDotColor()));
            holder.textView.setTextColor(MarqueeConfig.getDotColor());
        } else {
            holder.textView.setBackgroundResource(styleBackgrounds[position]);
            holder.textView.setTextColor(Color.WHITE);
        }

        // Without a listener no check is shown, even on the selected position.
        if (selectedPosition == position && listener != null) {
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.checkView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RunStyleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.adapter_run_style, parent, false);
        return new RunStyleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RunStyleViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void setOnItemClickListener(RunStyleListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redraws every item, since both the previously selected item and the new one need
        // rebinding.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return styleNames.length;
    }

    public interface RunStyleListener {
        void onItemClick(int position, View view);
    }


    class RunStyleViewHolder extends RecyclerView.ViewHolder {

        private final TextView textView;
        private final ImageView checkView;

        public RunStyleViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(MarqueeResourceIds.tv_run_style);
            checkView = itemView.findViewById(MarqueeResourceIds.img_select);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (RunStyleAdapter.this.listener != null) {
                        // A tap while getAdapterPosition is -1 is clamped by Math.max and reported
                        // as position 0.
                        RunStyleAdapter.this.listener.onItemClick(Math.max(getAdapterPosition(), 0), v);
                    }
                }
            });
        }
    }
}
