/*
 * Builds a RelativeLayout from a raw AttributeSet and gives it rounded corners, optional clipping,
 * a stroke and a checked state. All shape state lives in one RingPathGenerator that every method
 * shares. The setters change its fields and call invalidate, which passes the view to updateView
 * before redrawing, and onSizeChanged and drawableStateChanged pass it the new size and state. The
 * two-argument constructor applies view attributes through setAttributeSet, then builds its own
 * layout params through generateLayoutParams. There, ids in layout rules are matched by the
 * absolute hash of the id name, the same value setAttributeSet gives to setId.
 */
package fenvaro.music.player.skin;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.LayoutDirection;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import resource.ResourceHelper;

import java.util.HashMap;

import app.media2.AppUtils;

import attribute.AttributeName;
import attribute.AttributeResolver;

import resource.ResourceLookup;

import shape.ShapeView;
import shape.RingPathGenerator;

public class VARCRelativeLayout extends RelativeLayout implements Checkable, ShapeView {

    /**
     * Holds the radii, stroke, clip path, bounds and checked flag that drawing, drawable state and
     * the setters all read; each constructor creates it and calls init before anything else
     * touches it.
     */
    RingPathGenerator shapeHelper;

    public VARCRelativeLayout(Context context) {
        super(context);
        this.shapeHelper = new RingPathGenerator();
        this.shapeHelper.init();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn into an offscreen layer limited to shapeHelper.bounds, so the stroke
        // drawn after them lands on top of every child before restore composites the layer back.
        canvas.saveLayer(this.shapeHelper.bounds, null, 31);
        super.dispatchDraw(canvas);
        this.shapeHelper.drawStroke(canvas);
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void draw(Canvas canvas) {
        RingPathGenerator ringPathGenerator = this.shapeHelper;
        // With clipping on, the whole view, background and children included, is drawn inside
        // clipPath; the save and restore pair keeps the clip from affecting later drawing on the
        // same canvas.
        if (ringPathGenerator.clipEnabled) {
            canvas.save();
            canvas.clipPath(ringPathGenerator.clipPath);
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Runs after the framework has updated the drawable state, so shapeHelper sees the current
        // state, including the checked flag that setChecked writes before it calls
        // refreshDrawableState.
        this.shapeHelper.updateDrawableState(this);
    }

    public float getBottomLeftRadius() {
        return this.shapeHelper.radii[4];
    }

    public float getBottomRightRadius() {
        return this.shapeHelper.radii[6];
    }

    public int getStrokeColor() {
        return this.shapeHelper.strokeColor;
    }

    public int getStrokeWidth() {
        return this.shapeHelper.strokeWidth;
    }

    public float getTopLeftRadius() {
        return this.shapeHelper.radii[0];
    }

    public float getTopRightRadius() {
        return this.shapeHelper.radii[2];
    }

    /**
     * Every invalidate first hands the view to shapeHelper.updateView. That is why the radius,
     * stroke and clip setters only change fields and then call invalidate. The null check covers
     * calls made while shapeHelper is unset, as during the super constructor.
     */
    @Override
    public void invalidate() {
        RingPathGenerator ringPathGenerator = this.shapeHelper;
        if (ringPathGenerator != null) {
            ringPathGenerator.updateView(this);
        }
        super.invalidate();
    }

    @Override
    public boolean isChecked() {
        return this.shapeHelper.checked;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int childIndex = 0; childIndex < getChildCount(); childIndex++) {
            View childAt = getChildAt(childIndex);
            LayoutParams layoutParams = (LayoutParams) childAt.getLayoutParams();
            if (childAt instanceof VALinearLayout) {
                VALinearLayout linearLayout = (VALinearLayout) childAt;
                for (int innerIndex = 0; innerIndex < linearLayout.getChildCount(); innerIndex++) {
                    LinearLayout.LayoutParams childParams = (LinearLayout.LayoutParams) linearLayout.getChildAt(innerIndex).getLayoutParams();
                }
            }
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // shapeHelper gets the new width and height here, so bounds and clipPath can follow the
        // view's size.
        this.shapeHelper.updateSize(this, width, height);
    }

    public void setAttributeSet(AttributeSet attributeSet) {
        // Only names found in the resolver's attribute map are handled; any other attribute, and
        // any mapped name without a case below, is skipped.
        HashMap<String, AttributeName> attributeMap = AttributeResolver.getInstance().getAttributeMap();
        int attributeCount = attributeSet.getAttributeCount();
        for (int i = 0; i < attributeCount; i++) {
            AttributeName attributeName = attributeMap.get(attributeSet.getAttributeName(i));
            if (attributeName != null) {
                Log.d("setupview", attributeName.toString());
                String attributeValue;
                int identifier = 0;

                switch (attributeName) {
                    case id:
                        attributeValue = attributeSet.getAttributeValue(i);
                        // Only a new-id value such as "@+id/title" sets an id: the part after the
                        // prefix, "title", is hashed and made non-negative with Math.abs. A value
                        // without that prefix leaves the id unchanged.
                        if (attributeValue.startsWith("@+id/")) {
                            // The view id is derived from the hash of the id name
                            Log.e("hashCode", "viewId:" + attributeValue + ",hashCode:" + attributeValue.substring("@+id/".length()).hashCode());
                            setId(Math.abs(attributeValue.substring("@+id/".length()).hashCode()));
                            break;
                        }
                        break;
                    case gravity:
                        // The gravity text is converted to an int by the shared resolver before it
                        // is applied.
                        setGravity(AttributeResolver.getInstance().parseGravity(attributeSet.getAttributeValue(i)));
                        break;
                    case background:
                        Log.i("skintest", "设置背景颜色");
                        attributeValue = attributeSet.getAttributeValue(i);
                        // A value starting with "#" is treated as a colour and goes to parseColor
                        // below; anything else is treated as a drawable name.
                        if (!attributeValue.startsWith("#")) {
                            if (attributeValue.startsWith("@drawable/")) {
                                // Strips the 10-character "@drawable/" prefix, so
                                // "@drawable/bg_main" becomes "bg_main"; a bare name is used as it
                                // stands.
                                attributeValue = attributeValue.substring(10);
                            }
                            try {
                                // The name is resolved to a resource id against the application
                                // context rather than this view's context, and the drawable is
                                // then loaded from that id.
                                identifier = ResourceLookup.getIdentifier(AppUtils.getAppContext(), attributeValue);
                                setBackground(ResourceHelper.getDrawable(AppUtils.getAppContext(), identifier));
                                break;
                            } catch (Exception e) {
                                break;
                            }
                        }
                        setBackgroundColor(AttributeResolver.getInstance().parseColor(attributeSet.getAttributeValue(i)));
                        break;
                }
            }
        }
    }

    /**
     * Each corner uses a pair of adjacent entries in shapeHelper.radii; this setter writes entries
     * 6 and 7.
     */
    public void setBottomLeftRadius(int radius) {
        float[] radii = this.shapeHelper.radii;
        radii[6] = (float) radius;
        radii[7] = (float) radius;
        invalidate();
    }

    public void setBottomRightRadius(int radius) {
        float[] radii = this.shapeHelper.radii;
        radii[4] = (float) radius;
        radii[5] = (float) radius;
        invalidate();
    }

    @Override
    public void setChecked(boolean checked) {
        RingPathGenerator ringPathGenerator = this.shapeHelper;
        // The comparison means setting the same value again does not refresh the drawable state.
        if (ringPathGenerator.checked != checked) {
            ringPathGenerator.checked = checked;
            // Triggers drawableStateChanged, which passes the new checked flag on to
            // shapeHelper.updateDrawableState.
            refreshDrawableState();
        }
    }

    public void setClipBackground(boolean clipBackground) {
        // draw reads clipEnabled on the next pass to decide whether to clip to clipPath.
        this.shapeHelper.clipEnabled = clipBackground;
        invalidate();
    }

    public void setOnCheckedChangeListener(RingPathGenerator.OnCheckedChangeListener onCheckedChangeListener) {
        // The listener is not kept.
    }

    /**
     * Writes the same value into every entry of radii, so all four corners get the same rounding,
     * and calls invalidate once after the last entry.
     */
    public void setRadius(int radius) {
        int index = 0;
        while (true) {
            float[] radii = this.shapeHelper.radii;
            if (index < radii.length) {
                radii[index] = (float) radius;
                index++;
            } else {
                invalidate();
                return;
            }
        }
    }

    public void setRoundAsCircle(boolean roundAsCircle) {
        this.shapeHelper.roundAsCircle = roundAsCircle;
        invalidate();
    }

    @Override
    public void setStrokeColor(int strokeColor) {
        this.shapeHelper.strokeColor = strokeColor;
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        // strokeWidth and strokeColor are read when dispatchDraw calls drawStroke.
        this.shapeHelper.strokeWidth = strokeWidth;
        invalidate();
    }

    public void setTopLeftRadius(int radius) {
        float[] radii = this.shapeHelper.radii;
        radii[1] = (float) radius;
        radii[0] = (float) radius;
        invalidate();
    }

    public void setTopRightRadius(int radius) {
        float[] radii = this.shapeHelper.radii;
        radii[2] = (float) radius;
        radii[3] = (float) radius;
        invalidate();
    }

    @Override
    public void toggle() {
        // XOR with true flips the flag, so a checked view becomes unchecked and an unchecked one
        // becomes checked; setChecked then refreshes the drawable state.
        setChecked(this.shapeHelper.checked ^ true);
    }

    /**
     * The view is built from the AttributeSet by hand. The set is not passed to super, so the
     * framework reads none of it, and id, gravity, background, padding, rules and size come only
     * from setAttributeSet and generateLayoutParams. Like the other constructors, it creates
     * shapeHelper. It is made and initialised before the attributes are applied, so the setters
     * and invalidate calls they trigger find it ready.
     */
    public VARCRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context);
        this.shapeHelper = new RingPathGenerator();
        this.shapeHelper.init();
        setAttributeSet(attributeSet);
        setLayoutParams(generateLayoutParams(attributeSet));
    }

    public VARCRelativeLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // Unlike the two-argument constructor, this one passes the attributes to the framework and
        // applies neither setAttributeSet nor the custom layout params.
        super(context, attributeSet, defStyleAttr);
        this.shapeHelper = new RingPathGenerator();
        this.shapeHelper.init();
    }

    @Override
    public RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        // Starts from zero width and height; a set with no layout_width or layout_height leaves
        // that size at 0.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
        // Names are looked up in the resolver's layout attribute map, not the view map that
        // setAttributeSet uses. Values apply in the order they appear in the set, so a later
        // attribute overwrites an earlier one for the same field.
        HashMap<String, AttributeName> layoutAttributeMap = AttributeResolver.getInstance().getLayoutAttributeMap();
        int attributeCount = attributeSet.getAttributeCount();
        for (int i = 0; i < attributeCount; i++) {
            AttributeName attributeName = layoutAttributeMap.get(attributeSet.getAttributeName(i));
            int hashCode;
            if (attributeName != null) {
                switch (attributeName) {
                    case layout_width:
                        String attributeValue = attributeSet.getAttributeValue(i);
                        // Width is matched by prefix: "fill_parent" and "match_parent" give -1
                        // (MATCH_PARENT), anything starting with "w" gives -2 (WRAP_CONTENT), and
                        // other text such as "120dp" goes to parseDimension.
                        if (!attributeValue.startsWith("fill")) {
                            if (!attributeValue.startsWith("match")) {
                                if (!attributeValue.startsWith("w")) {
                                    layoutParams.width = AttributeResolver.getInstance().parseDimension(attributeValue);
                                    break;
                                }
                                layoutParams.width = -2;
                                break;
                            }
                            layoutParams.width = -1;
                            break;
                        }
                        layoutParams.width = -1;
                        break;
                    case layout_height:
                        String attributeValue2 = attributeSet.getAttributeValue(i);
                        if (!attributeValue2.startsWith("fill")) {
                            if (!attributeValue2.startsWith("match")) {
                                // Height checks the longer "wrap" prefix where width accepts any
                                // "w"; the results are again -1, -2 or a parsed dimension.
                                if (!attributeValue2.startsWith("wrap")) {
                                    layoutParams.height = AttributeResolver.getInstance().parseDimension(attributeValue2);
                                    break;
                                }
                                layoutParams.height = -2;
                                break;
                            }
                            layoutParams.height = -1;
                            break;
                        }
                        layoutParams.height = -1;
                        break;
                    // Referenced ids are resolved by the same hash as in setAttributeSet
                    case layout_above:
                        // Only references written as "@id/name" are used. substring(4) drops
                        // "@id/", so "@id/header" hashes "header" and matches the id
                        // setAttributeSet gave a view declared as "@+id/header". A value starting
                        // "@+id/" fails this test and adds no rule.
                        String attributeValue3 = attributeSet.getAttributeValue(i);
                        if (attributeValue3.startsWith("@id")) {
                            hashCode = Math.abs(attributeValue3.substring(4).hashCode());
                            // Rule 2 is RelativeLayout.ABOVE.
                            layoutParams.addRule(2, hashCode);
                            break;
                        }
                        break;
                    case layout_below:
                        attributeValue3 = attributeSet.getAttributeValue(i);
                        if (attributeValue3.startsWith("@id")) {
                            hashCode = Math.abs(attributeValue3.substring(4).hashCode());
                            // Rule 3 is RelativeLayout.BELOW.
                            layoutParams.addRule(3, hashCode);
                            break;
                        }
                        break;
                    case layout_toRightOf:
                        attributeValue3 = attributeSet.getAttributeValue(i);
                        if (attributeValue3.startsWith("@id")) {
                            hashCode = Math.abs(attributeValue3.substring(4).hashCode());
                            // Rule 1 is RelativeLayout.RIGHT_OF.
                            layoutParams.addRule(1, hashCode);
                            break;
                        }
                        break;
                    case layout_toLeftOf:
                        attributeValue3 = attributeSet.getAttributeValue(i);
                        if (attributeValue3.startsWith("@id")) {
                            hashCode = Math.abs(attributeValue3.substring(4).hashCode());
                            // Rule 0 is RelativeLayout.LEFT_OF.
                            layoutParams.addRule(0, hashCode);
                            break;
                        }
                        break;
                    case layout_toStartOf:
                        attributeValue3 = attributeSet.getAttributeValue(i);
                        if (attributeValue3.startsWith("@id")) {
                            hashCode = Math.abs(attributeValue3.substring(4).hashCode());
                            // Rule 16 is RelativeLayout.START_OF.
                            layoutParams.addRule(16, hashCode);
                            break;
                        }
                        break;
                    case layout_toEndOf:
                        attributeValue3 = attributeSet.getAttributeValue(i);
                        if (attributeValue3.startsWith("@id")) {
                            hashCode = Math.abs(attributeValue3.substring(4).hashCode());
                            // Rule 17 is RelativeLayout.END_OF.
                            layoutParams.addRule(17, hashCode);
                            break;
                        }
                        break;
                    case layout_alignTop:
                        attributeValue3 = attributeSet.getAttributeValue(i);
                        if (attributeValue3.startsWith("@id")) {
                            hashCode = Math.abs(attributeValue3.substring(4).hashCode());
                            // Rule 6 is RelativeLayout.ALIGN_TOP.
                            layoutParams.addRule(6, hashCode);
                            break;
                        }
                        break;
                    case layout_alignBottom:
                        attributeValue3 = attributeSet.getAttributeValue(i);
                        if (attributeValue3.startsWith("@id")) {
                            hashCode = Math.abs(attributeValue3.substring(4).hashCode());
                            // Rule 8 is RelativeLayout.ALIGN_BOTTOM.
                            layoutParams.addRule(8, hashCode);
                            break;
                        }
                        break;
                    case layout_alignLeft:
                        attributeValue3 = attributeSet.getAttributeValue(i);
                        if (attributeValue3.startsWith("@id")) {
                            hashCode = Math.abs(attributeValue3.substring(4).hashCode());
                            // Rule 5 is RelativeLayout.ALIGN_LEFT.
                            layoutParams.addRule(5, hashCode);
                            break;
                        }
                        break;
                    case layout_alignRight:
                        attributeValue3 = attributeSet.getAttributeValue(i);
                        if (attributeValue3.startsWith("@id")) {
                            hashCode = Math.abs(attributeValue3.substring(4).hashCode());
                            // Rule 7 is RelativeLayout.ALIGN_RIGHT.
                            layoutParams.addRule(7, hashCode);
                            break;
                        }
                        break;
                    case layout_alignStart:
                        attributeValue3 = attributeSet.getAttributeValue(i);
                        if (attributeValue3.startsWith("@id")) {
                            hashCode = Math.abs(attributeValue3.substring(4).hashCode());
                            // Rule 18 is RelativeLayout.ALIGN_START.
                            layoutParams.addRule(18, hashCode);
                            break;
                        }
                        break;
                    case layout_alignEnd:
                        attributeValue3 = attributeSet.getAttributeValue(i);
                        if (attributeValue3.startsWith("@id")) {
                            hashCode = Math.abs(attributeValue3.substring(4).hashCode());
                            // Rule 19 is RelativeLayout.ALIGN_END.
                            layoutParams.addRule(19, hashCode);
                            break;
                        }
                        break;
                    case layout_alignParentEnd:
                        // Boolean rules are added only when the value reads as true, with -1
                        // (RelativeLayout.TRUE) as the subject; a false or unreadable value adds
                        // nothing. Rule 21 is ALIGN_PARENT_END.
                        if (attributeSet.getAttributeBooleanValue(i, false)) {
                            layoutParams.addRule(21, -1);
                            break;
                        }
                        break;
                    case layout_centerHorizontal:
                        if (attributeSet.getAttributeBooleanValue(i, false)) {
                            // Rule 14 is RelativeLayout.CENTER_HORIZONTAL.
                            layoutParams.addRule(14, -1);
                            break;
                        }
                        break;
                    case layout_centerVertical:
                        if (attributeSet.getAttributeBooleanValue(i, false)) {
                            // Rule 15 is RelativeLayout.CENTER_VERTICAL.
                            layoutParams.addRule(15, -1);
                            break;
                        }
                        break;
                    case layout_alignParentBottom:
                        if (attributeSet.getAttributeBooleanValue(i, false)) {
                            // Rule 12 is RelativeLayout.ALIGN_PARENT_BOTTOM.
                            layoutParams.addRule(12, -1);
                            break;
                        }
                        break;
                    case layout_alignParentRight:
                        if (attributeSet.getAttributeBooleanValue(i, false)) {
                            // Rule 11 is RelativeLayout.ALIGN_PARENT_RIGHT.
                            layoutParams.addRule(11, -1);
                            break;
                        }
                        break;
                    case layout_marginLeft:
                        layoutParams.leftMargin = AttributeResolver.getInstance().parseDimension(attributeSet.getAttributeValue(i));
                        break;
                    case layout_marginRight:
                        layoutParams.rightMargin = AttributeResolver.getInstance().parseDimension(attributeSet.getAttributeValue(i));
                        break;
                    case layout_marginStart:
                        // Start and end margins are stored as relative margins, separate from
                        // leftMargin and rightMargin, and are resolved against the layout
                        // direction.
                        layoutParams.setMarginStart(AttributeResolver.getInstance().parseDimension(attributeSet.getAttributeValue(i)));
                        break;
                    case layout_marginEnd:
                        layoutParams.setMarginEnd(AttributeResolver.getInstance().parseDimension(attributeSet.getAttributeValue(i)));
                        break;
                    case layout_marginTop:
                        layoutParams.topMargin = AttributeResolver.getInstance().parseDimension(attributeSet.getAttributeValue(i));
                        break;
                    case layout_marginBottom:
                        layoutParams.bottomMargin = AttributeResolver.getInstance().parseDimension(attributeSet.getAttributeValue(i));
                        break;
                    case layout_margin:
                        // The parsed size is held in the reused hashCode variable and written to
                        // all four sides, but not to start or end. Because attributes apply in set
                        // order, a side margin listed before layout_margin is overwritten, and one
                        // listed after it wins.
                        hashCode = AttributeResolver.getInstance().parseDimension(attributeSet.getAttributeValue(i));
                        layoutParams.topMargin = hashCode;
                        layoutParams.leftMargin = hashCode;
                        layoutParams.rightMargin = hashCode;
                        layoutParams.bottomMargin = hashCode;
                        break;
                    case contentDescription:
                        // The content description and the padding cases below change this layout
                        // itself, not the params being returned.
                        setContentDescription(attributeSet.getAttributeValue(i));
                        break;
                    case paddingLeft:
                        try {
                            String attributeValue4 = attributeSet.getAttributeValue(i);
                            // Padding accepts only whole numbers ending in "dp" and uses the
                            // number as written: "12dp" gives 12 through the substring before "dp"
                            // and Integer.parseInt. "12px" is skipped, and "1.5dp" throws
                            // NumberFormatException, which the catch swallows, leaving the padding
                            // unchanged.
                            if (attributeValue4.endsWith("dp")) {
                                // The other three sides are read back from the current padding, so
                                // each side attribute changes only its own edge.
                                setPadding(Integer.parseInt(attributeValue4.substring(0, attributeValue4.indexOf("dp"))), getPaddingTop(), getPaddingRight(), getPaddingBottom());
                                break;
                            }
                            break;
                        } catch (Exception e) {
                            break;
                        }

                    case paddingRight:
                        try {
                            attributeValue3 = attributeSet.getAttributeValue(i);
                            if (attributeValue3.endsWith("dp")) {
                                hashCode = Integer.parseInt(attributeValue3.substring(0, attributeValue3.indexOf("dp")));
                                setPadding(getPaddingLeft(), getPaddingTop(), hashCode, getPaddingBottom());
                            }
                            break;
                        } catch (Exception e) {
                            break;
                        }

                    case paddingTop:
                        try {
                            attributeValue3 = attributeSet.getAttributeValue(i);
                            if (attributeValue3.endsWith("dp")) {
                                hashCode = Integer.parseInt(attributeValue3.substring(0, attributeValue3.indexOf("dp")));
                                setPadding(getPaddingLeft(), hashCode, getPaddingRight(), getPaddingBottom());
                            }
                            break;
                        } catch (Exception e) {
                            break;
                        }

                    case paddingBottom:
                        try {
                            attributeValue3 = attributeSet.getAttributeValue(i);
                            if (attributeValue3.endsWith("dp")) {
                                hashCode = Integer.parseInt(attributeValue3.substring(0, attributeValue3.indexOf("dp")));
                                setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), hashCode);
                            }
                            break;
                        } catch (Exception e) {
                            break;
                        }
                    case paddingStart:
                        try {
                            attributeValue3 = attributeSet.getAttributeValue(i);
                            if (attributeValue3.endsWith("dp")) {
                                // Start and end padding go through setPaddingRelative, which keeps
                                // the opposite relative edge, the top and the bottom as they are.
                                setPaddingRelative(Integer.parseInt(attributeValue3.substring(0, attributeValue3.indexOf("dp"))), getPaddingTop(), getPaddingEnd(), getPaddingBottom());
                                break;
                            }
                            break;
                        } catch (Exception e) {
                            break;
                        }
                    case paddingEnd:
                        try {
                            attributeValue3 = attributeSet.getAttributeValue(i);
                            if (attributeValue3.endsWith("dp")) {
                                hashCode = Integer.parseInt(attributeValue3.substring(0, attributeValue3.indexOf("dp")));
                                setPaddingRelative(getPaddingStart(), getPaddingTop(), hashCode, getPaddingBottom());
                            }
                            break;
                        } catch (Exception e) {
                            break;
                        }
                    case padding:
                        try {
                            attributeValue = attributeSet.getAttributeValue(i);
                            if (attributeValue.endsWith("dp")) {
                                hashCode = Integer.parseInt(attributeValue.substring(0, attributeValue.indexOf("dp")));
                                // The same value is applied to left, top, right and bottom; side
                                // attributes later in the set can still replace single edges.
                                setPadding(hashCode, hashCode, hashCode, hashCode);
                                break;
                            }
                        } catch (Exception e) {
                            break;
                        }
                        break;
                    case layoutDirection:
                        attributeValue = attributeSet.getAttributeValue(i);
                        // Only the exact strings "rtl" and "ltr" are recognised, and 1 is
                        // LayoutDirection.RTL; any other value leaves the params' direction as it
                        // was.
                        if (attributeValue.equals("rtl")) {
                            layoutParams.setLayoutDirection(1);
                            break;
                        } else if (attributeValue.equals("ltr")) {
                            layoutParams.setLayoutDirection(LayoutDirection.LTR);
                            break;
                        }
                        break;
                }
            }
        }
        return layoutParams;
    }

}
