/*
 * Linear layout that paints its background as a ShapeDrawable from XML attributes for corner
 * radii, fill color and shadow. The constructor copies the attributes into fields and calls
 * applyShape, which writes them into the existing ShapeDrawable background or a fresh one. Here
 * applyShape and hasShapeShadow are public and there is no radius setter.
 */
package com.fenvaro.ui.cast.widget.shape.layout

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import musicplayer.bass.equalizer.R

import drawable.ShapeDrawable

class ShapeLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var topLeftRadius = 0f
    private var topRightRadius = 0f
    private var bottomLeftRadius = 0f
    private var bottomRightRadius = 0f
    private var solidColor = 0
    private var shadowSize = 0
    private var shadowColor = 0

    /**
     * Reuses a ShapeDrawable background in place and replaces any other kind, including null.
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

    /**
     * Public, but with private fields and no setters, a later call only re-applies the values read
     * in the constructor, for example after the background was changed from outside.
     */
    fun applyShape() {
        val shapeDrawable = shapeDrawable
        if (hasShapeShadow())
            setLayerType(
                View.LAYER_TYPE_SOFTWARE,
                null
            )
        background = shapeDrawable
    }

    /**
     * True only for a shadow size above zero, which makes applyShape use a software layer.
     */
    fun hasShapeShadow(): Boolean {
        return shadowSize > 0
    }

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
     * All four corners default to shape_radius, itself 0 if unset, so shape_radius 12px alone
     * rounds every corner by 12px.
     */
    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.ShapeLinearLayout)
        val radius =
            attributes.getDimensionPixelSize(R.styleable.ShapeLinearLayout_shape_radius, 0)
        topLeftRadius = attributes.getDimensionPixelSize(
            R.styleable.ShapeLinearLayout_shape_topLeftRadius,
            radius
        ).toFloat()
        topRightRadius = attributes.getDimensionPixelSize(
            R.styleable.ShapeLinearLayout_shape_topRightRadius,
            radius
        ).toFloat()
        bottomLeftRadius = attributes.getDimensionPixelSize(
            R.styleable.ShapeLinearLayout_shape_bottomLeftRadius,
            radius
        ).toFloat()
        bottomRightRadius = attributes.getDimensionPixelSize(
            R.styleable.ShapeLinearLayout_shape_bottomRightRadius,
            radius
        ).toFloat()
        solidColor = attributes.getColor(R.styleable.ShapeLinearLayout_shape_solidColor, 0)
        shadowSize =
            attributes.getDimensionPixelSize(R.styleable.ShapeLinearLayout_shape_shadowSize, 0)
        shadowColor =
            attributes.getColor(R.styleable.ShapeLinearLayout_shape_shadowColor, 268435456)
        // Recycling happens once all values are copied and before the drawable is applied.
        attributes.recycle()
        applyShape()
    }

}
