/*
 * Feeds a pager from a ListAdapter, so themes arrive through submitList and DiffUtil keeps pages
 * whose theme is unchanged. Each page stacks two drawables: the theme's background and its layout
 * picture.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemSkinDetailBinding
import fenvaro.music.player.theme.Theme

/** The theme detail pager's pages: a preset's preview with the app layout drawn over it. */
class ThemeAdapter(private val context: Context) :
    ListAdapter<Theme, ThemeAdapter.ViewHolder>(ThemeDiff) {

    class ViewHolder(val binding: ItemSkinDetailBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemSkinDetailBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val theme = getItem(position)
        holder.binding.detailImage.setImageResource(theme.bgDrawableId)
        holder.binding.detailImageLayout.setImageResource(theme.layoutDrawableId)
    }

    private object ThemeDiff : DiffUtil.ItemCallback<Theme>() {
        /**
         * The same id means the same theme, and equal contents skip rebinding, so a theme that
         * changes a drawable but keeps its id rebinds only its own page.
         */
        override fun areItemsTheSame(oldItem: Theme, newItem: Theme) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Theme, newItem: Theme) = oldItem == newItem
    }
}
