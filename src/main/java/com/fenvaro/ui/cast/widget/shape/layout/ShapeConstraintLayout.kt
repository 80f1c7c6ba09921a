/*
 * Constraint layout whose background is a ShapeDrawable built from XML attributes for per-corner
 * radii, fill color and shadow. The constructor reads the attributes into fields, then applyShape
 * writes every field into the current ShapeDrawable background, or a new one, and sets it back;
 * setRadius changes the corners and repeats that step.
 */
package com.fenvaro.ui.cast.widget.shape.layout

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import musicplayer.bass.equalizer.R

import drawable.ShapeDrawable

class ShapeConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var topLeftRadius = 0f
    private var topRightRadius = 0f
    private var bottomLeftRadius = 0f
    private var bottomRightRadius = 0f
    private var solidColor = 0
    private var shadowSize = 0
    private var shadowColor = 0

    /**
     * Each read reuses the background when it already is a ShapeDrawable, so repeated applies
     * update one drawable instead of replacing it; any other background, or none, is replaced.
     */
    private val shapeDrawable: Drawable
        get() {
            val shapeDrawable = background.toShapeDrawable()
            shapeDrawable.applyShapeAttributes()
            return shapeDrawable
        }

    private fun Drawable?.toShapeDrawable(): ShapeDrawable {
        return if (this is ShapeDrawable) this else ShapeDrawable()
    }

    private fun applyShape() {
        val shapeDrawable = shapeDrawable
        // A positive shadowSize switches the view to a software layer; zero leaves the layer type
        // as it was.
        if (hasShapeShadow())
            setLayerType(
                View.LAYER_TYPE_SOFTWARE,
                null
            )
        background = shapeDrawable
    }

    private fun hasShapeShadow(): Boolean {
        return shadowSize > 0
    }

    /**
     * Null receivers are skipped; each call pushes all seven fields, so after an apply the
     * drawable matches the fields.
     */
    private fun ShapeDrawable?.applyShapeAttributes() {
        this?.setCornerRadius(
            topLeftRadius,
            topRightRadius,
            bottomLeftRadius,
            bottomRightRadius
        )
        this?.setShadowSize(shadowSize)?.setShadowColor(shadowColor)
        this?.setSolidColor(solidColor)
    }

    /**
     * Each corner falls back to shape_radius, which itself defaults to 0: shape_radius 8px with
     * shape_topLeftRadius 16px gives corners 16, 8, 8, 8. The solid color defaults to 0.
     */
    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.ShapeConstraintLayout)
        val radius =
            attributes.getDimensionPixelSize(R.styleable.ShapeConstraintLayout_shape_radius, 0)
        topLeftRadius = attributes.getDimensionPixelSize(
            R.styleable.ShapeConstraintLayout_shape_topLeftRadius,
            radius
        ).toFloat()
        topRightRadius = attributes.getDimensionPixelSize(
            R.styleable.ShapeConstraintLayout_shape_topRightRadius,
            radius
        ).toFloat()
        bottomLeftRadius = attributes.getDimensionPixelSize(
            R.styleable.ShapeConstraintLayout_shape_bottomLeftRadius,
            radius
        ).toFloat()
        bottomRightRadius = attributes.getDimensionPixelSize(
            R.styleable.ShapeConstraintLayout_shape_bottomRightRadius,
            radius
        ).toFloat()
        solidColor = attributes.getColor(R.styleable.ShapeConstraintLayout_shape_solidColor, 0)
        shadowSize = attributes.getDimensionPixelSize(R.styleable.ShapeConstraintLayout_shape_shadowSize, 0)
        shadowColor = attributes.getColor(R.styleable.ShapeConstraintLayout_shape_shadowColor,268435456)
        // The typed array is recycled before applyShape, which reads only the copied fields.
        attributes.recycle()
        applyShape()
    }

    /**
     * Sets all four corners to one value and reapplies; color and shadow stay as read from XML.
     */
    fun setRadius(radius:Float){
        topLeftRadius = radius
        topRightRadius = radius
        bottomLeftRadius = radius
        bottomRightRadius = radius
        applyShape()
    }
}
