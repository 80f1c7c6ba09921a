/*
 * Supplies PAGE_COUNT pages to a ViewPager2, each a fresh inflation of the guide layout.
 * onBindViewHolder binds nothing, so every position shows that layout exactly as inflated.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FragmentGuideBinding

/** The guide's four pages; the title, text and dots around them belong to GuideActivity. */
class GuidePagerAdapter(private val context: Context) :
    RecyclerView.Adapter<GuidePagerAdapter.ViewHolder>() {

    class ViewHolder(val binding: FragmentGuideBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * Inflated without a parent, the root gets no layout params from the XML, which is why the
         * next lines supply them.
         */
        val binding = FragmentGuideBinding.inflate(LayoutInflater.from(context))
        // ViewPager2 needs its pages to fill it.
        binding.root.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    }

    override fun getItemCount(): Int = PAGE_COUNT

    companion object {
        const val PAGE_COUNT = 4
    }
}
