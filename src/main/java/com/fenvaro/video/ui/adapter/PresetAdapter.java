/*
 * Shows preset names in a list and marks the one equal to the name given at construction with the
 * accent background. Taps report the tapped position to OnPresetItemClickListener. The highlight
 * cannot move while the adapter lives, because current is set only in the constructor.
 */
package com.fenvaro.video.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import musicplayer.bass.equalizer.R;

import java.util.List;

public class PresetAdapter extends RecyclerView.Adapter<PresetAdapter.PresetViewHolder> {

    private List<String> presetList;
    private OnPresetItemClickListener onPresetItemClickListener;
    private String current;

    public PresetAdapter(List<String> presetList, String current) {
        this.presetList = presetList;
        this.current = current;
    }

    @NonNull
    @Override
    public PresetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preset, parent, false);
        return new PresetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PresetViewHolder holder, int position) {
        holder.presetTextView.setText(presetList.get(position));
        // Matching is exact string equality, so a null current marks no row.
        if (presetList.get(position).equals(current)) {
            holder.presetTextView.setBackgroundResource(R.color.videoColorAccent);
        } else {
            // Non-matching rows get an explicit colour so a recycled view does not keep the accent
            // from an earlier bind.
            holder.presetTextView.setBackgroundColor(0x00009FFF);
        }
    }

    @Override
    public int getItemCount() {
        return presetList.size();
    }

    public class PresetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView presetTextView;

        public PresetViewHolder(@NonNull View itemView) {
            super(itemView);
            presetTextView = itemView.findViewById(R.id.tv_preset);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onPresetItemClickListener != null) {
                // getAdapterPosition gives the row's position in the adapter data at tap time.
                onPresetItemClickListener.onPresetItemClick(getAdapterPosition());
            }
        }
    }

    /**
     * Passing null stops tap reports, since onClick checks for a listener first.
     */
    public void setOnPresetItemClickListener(OnPresetItemClickListener onPresetItemClickListener) {
        this.onPresetItemClickListener = onPresetItemClickListener;
    }

    public interface OnPresetItemClickListener {
        void onPresetItemClick(int position);
    }
}
