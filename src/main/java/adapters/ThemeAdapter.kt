/*
 * A ListAdapter of themes whose rows draw the thumbnail, a picture mark only on the custom slot,
 * and a flag computed from BackgroundHelper's current theme. The flag is read at bind time, and
 * DiffUtil compares only the themes themselves. So switching the current theme changes a row's
 * flag only when that row is bound again.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemThemeBinding
import fenvaro.music.player.theme.Theme
import fenvaro.music.player.theme.data.ThemeRepository
import theme.BackgroundHelper

/**
 * The theme list's grid: each preset's thumbnail, the custom slot (id 0) with its picture mark,
 * and a flag on the theme in use. A tap hands the theme to onClick.
 */
class ThemeAdapter(
    private val context: Context,
    private val onClick: (Theme) -> Unit
) : ListAdapter<Theme, ThemeAdapter.ViewHolder>(ThemeDiff) {

    class ViewHolder(val binding: ItemThemeBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemThemeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val theme = getItem(position)
        /**
         * The custom slot is recognized by id alone, so only the theme with CUSTOM_THEME_ID gets
         * the mark.
         */
        val custom = theme.id == ThemeRepository.CUSTOM_THEME_ID
        holder.binding.bgImage.setImageResource(theme.thumbnailId)
        holder.binding.customImage.visibility = if (custom) View.VISIBLE else View.GONE
        /**
         * Presets leave this image unset because the view is hidden; a recycled row may keep an
         * old drawable there but never shows it.
         */
        if (custom) holder.binding.customImage.setImageResource(theme.layoutDrawableId)
        holder.binding.selectFlag.visibility =
            if (BackgroundHelper.currentTheme(context).id == theme.id) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener { onClick(theme) }
    }

    private object ThemeDiff : DiffUtil.ItemCallback<Theme>() {
        override fun areItemsTheSame(oldItem: Theme, newItem: Theme) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Theme, newItem: Theme) = oldItem == newItem
    }
}
