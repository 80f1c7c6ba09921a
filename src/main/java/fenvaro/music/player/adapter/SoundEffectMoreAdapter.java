/*
 * Binds each SoundEffectItem to a cell showing its name. It reports the item's own id as the row
 * id, so the grid's ids follow the items rather than their positions.
 */
package fenvaro.music.player.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import model.SoundEffectItem;

import musicplayer.bass.equalizer.R;

/**
 * The sound-effect popup's action grid (dialog.SoundEffectPopup): one cell per item, its name;
 * the item's id is its stable id.
 */
public class SoundEffectMoreAdapter extends BaseQuickAdapter<SoundEffectItem, BaseViewHolder> {

    public SoundEffectMoreAdapter(int layoutResId, @Nullable List<SoundEffectItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SoundEffectItem item) {
        helper.setText(R.id.tv_sound_effect_name, item.getName());
    }

    @Override
    public long getItemId(int position) {
        // The position is used directly as a data index, with no header offset.
        return getItem(position).getId();
    }
}
