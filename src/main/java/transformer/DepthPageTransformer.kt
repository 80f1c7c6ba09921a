/*
 * Scales and fades ViewPager2 pages by their offset from the centre, where position 0 is the
 * current page and ±1 a neighbour.
 */
package transformer

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/** Pages moving out shrink and fade; the page in the middle is shown at full size. */
class DepthPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        if (position < -1 || position > 1) {
            page.alpha = 0.5f
            page.scaleX = MIN_SCALE
            page.scaleY = MIN_SCALE
        } else {
            // Linear in the offset: at position 0.5 scale is 0.925 and alpha 0.75; at ±1 they
            // reach 0.85 and 0.5, the same values used further out, so nothing jumps.
            val scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - abs(position))
            page.scaleX = scale
            page.scaleY = scale
            page.alpha = 0.5f + 0.5f * (1 - abs(position))
        }
    }

    companion object {
        private const val MIN_SCALE = 0.85f
    }
}
