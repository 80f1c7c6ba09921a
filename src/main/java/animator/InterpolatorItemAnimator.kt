/*
 * Extends DefaultItemAnimator for add and move only, setting the interpolator on the item view's
 * ViewPropertyAnimator before handing the holder to the default implementation. Remove and change
 * animations are left untouched.
 */
package animator

import android.view.animation.Interpolator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/** The default item animations, run with the given interpolator (e.g. an overshoot on add). */
class InterpolatorItemAnimator(private val interpolator: Interpolator) : DefaultItemAnimator() {

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        holder.itemView.animate().interpolator = interpolator
        return super.animateAdd(holder)
    }

    override fun animateMove(holder: RecyclerView.ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        holder.itemView.animate().interpolator = interpolator
        return super.animateMove(holder, fromX, fromY, toX, toY)
    }
}
