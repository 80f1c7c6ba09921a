/*
 * Builds an Android Path that outlines a rounded rectangle with a curved notch pushed inward from
 * the middle of one edge. createBubblePath turns the stored paddings plus fixed base amounts into
 * notch sizes, picks the edge from direction, fills every point field for that orientation, and
 * then calls buildPath to join them into one closed outline of straight lines and quadratic
 * curves. Four private helpers place the two control points of each notch flank, one helper for
 * each edge. The Path is a single field that is reset on each build, so every call returns the
 * same instance.
 */
package app.lyric.indicator;

import android.content.Context;
import android.graphics.Path;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import base.AnimatedBase;

public class CalloutShape extends AnimatedBase {


    /**
     * Paddings are held in pixels: the setters convert from dp, and createBubblePath adds its base
     * amounts on top.
     */
    private float paddingTop;
    private float paddingLeft;
    private float paddingRight;
    private float paddingBottom;
    private float paddingEnd;
    /**
     * Reused for every build. buildPath resets it, so a caller that kept an earlier result sees
     * that result replaced.
     */
    private final Path path = new Path();
    /**
     * Used only for display metrics in dpToPx, which every setter and createBubblePath call.
     */
    private final Context context;

    /**
     * Outline points as {x, y}, declared in the order buildPath visits them. createBubblePath
     * overwrites each one on every matched call before buildPath reads them.
     */
    float[] startPoint;
    float[] firstControl;

    float[] firstEnd;
    float[] secondControl;

    float[] edgeEndOne;
    float[] secondEnd;

    float[] thirdControl;
    float[] thirdEnd;

    /* Tip of the notch that points inward from the chosen edge */
    float[] center;

    /**
     * With thirdEnd, this marks the flat floor of the notch, which spans dynamicPaddingHeight on
     * each side of center.
     */
    float[] edgeEndTwo;

    float[] fourthControl;
    float[] fourthEnd;

    float[] fifthControl;
    float[] fifthEnd;

    float[] edgeEndThree;

    float[] sixthControl;
    float[] sixthEnd;

    float[] edgeEndFour;

    float[] seventhControl;

    /**
     * The last two corners, both rounded with radius arrowHeight. path.close then joins
     * arrowEdgeEight back to startPoint with a straight edge.
     */
    float[] arrowEdgeFive;
    float[] arrowEdgeSix;
    float[] arrowEdgeSeven;
    float[] arrowEdgeEight;


    public CalloutShape(Context context){
        this.context = context;
    }



    /**
     * Places the two control points of one notch flank along an axis walked toward larger
     * coordinates, starting at widthIndicator and covering extendWidth. The array arrives holding
     * the two wanted curve lengths and is overwritten in place and returned. Example: start 84,
     * span 8, lengths 6.4 and 6.4 sum to 12.8, which exceeds 8, so both points become 84 + 6.4 -
     * 2.4 = 88, the middle of the span.
     */
    private float[] toForward(float widthIndicator, float extendWidth, float[] paddingHorizontal) {
        float extendFront = paddingHorizontal[0];
        float extendBack = paddingHorizontal[1];
        if (extendFront + extendBack <= extendWidth) {
            /* Both curves fit: place them from the two ends of the span */
            paddingHorizontal[0] = (extendFront + widthIndicator);
            // With lengths 2 and 3 over span 8 from 84, the fitting branch gives 86 and 89.
            paddingHorizontal[1] = (widthIndicator + extendWidth - extendBack);

        } else {
            /* Curves overlap: let both meet in the middle of the overlap */
            paddingHorizontal[1] = paddingHorizontal[0] = (widthIndicator + extendFront) - ((extendFront + extendBack) - extendWidth)/2f;
        }
        return paddingHorizontal;
    }

    /**
     * Counterpart of toForward for an axis walked toward smaller coordinates, so both points step
     * back from widthIndicator. Example: start 116, span 8, lengths 6.4 each overlap by 4.8, so
     * both land at 116 - 6.4 + 2.4 = 112.
     */
    private float[] toAlignBackward(float widthIndicator, float extendWidth, float[] paddingHorizontal){
        float extendFront = paddingHorizontal[0];
        float extendBack = paddingHorizontal[1];
        if (extendFront + extendBack <= extendWidth) {
            /* Both curves fit: place them from the two ends of the span */
            paddingHorizontal[0] = widthIndicator - extendFront;
            paddingHorizontal[1] = widthIndicator - extendWidth + extendBack;

        } else {
            /* Curves overlap: let both meet in the middle of the overlap */
            paddingHorizontal[1] = paddingHorizontal[0] = (widthIndicator - extendFront) + ((extendFront + extendBack) - extendWidth)/2f;
        }

        return paddingHorizontal;

    }

    /**
     * Same arithmetic as toForward. createBubblePath uses it for the right-edge notch, where the
     * axis is y.
     */
    private float[] toForwardPadded(float widthIndicator, float extendWidth, float[] paddingHorizontal) {
        float extendFront = paddingHorizontal[0];
        float extendBack = paddingHorizontal[1];
        if (extendFront + extendBack <= extendWidth) {
            /* Both curves fit: place them from the two ends of the span */
            paddingHorizontal[0] = (extendFront + widthIndicator);
            paddingHorizontal[1] = (widthIndicator + ((extendWidth - extendBack)));

        } else {
            /* Curves overlap: let both meet in the middle of the overlap */
            paddingHorizontal[1] = paddingHorizontal[0] = (widthIndicator + extendFront) - ((extendFront + extendBack) - extendWidth)/2f;
        }

        return paddingHorizontal;
    }

    /**
     * Same arithmetic as toAlignBackward. It is used for the left-edge notch, walking up the y
     * axis from the lower end of the notch.
     */
    private float[] toBackwardPadded(float widthIndicator, float extendWidth, float[] paddingHorizontal){
        float extendFront = paddingHorizontal[0];
        float extendBack = paddingHorizontal[1];
        if (extendFront + extendBack <= extendWidth) {
            /* Both curves fit: place them from the two ends of the span */
            paddingHorizontal[0] = widthIndicator - extendFront;
            paddingHorizontal[1] = widthIndicator - (extendWidth - extendBack);

        } else {
            /* Curves overlap: let both meet in the middle of the overlap */
            paddingHorizontal[1] = paddingHorizontal[0] = (widthIndicator - extendFront) + ((extendFront + extendBack) - extendWidth)/2f;

        }

        return paddingHorizontal;

    }

    /**
     * Scales by the screen density and truncates toward zero, so a fractional part is dropped. For
     * example, 10dp at density 1.75 gives 17.
     */
    private int dpToPx(float dp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm);
    }

    /**
     * Joins the point fields into one closed outline: a corner curve, a straight run to the notch,
     * two curves down one flank, the flat notch floor, two curves back up, then the remaining
     * three corners linked by straight edges. It reads every point field, so createBubblePath must
     * have set them all first.
     */
    private void buildPath() {
        // Clears the previous outline so repeated builds don't append to it.
        path.reset();
        path.moveTo(startPoint[0], startPoint[1]);
        path.quadTo(firstControl[0],firstControl[1],firstEnd[0],firstEnd[1]);
        path.lineTo(edgeEndOne[0], edgeEndOne[1]);
        path.quadTo(secondControl[0],secondControl[1],secondEnd[0],secondEnd[1]);
        path.quadTo(thirdControl[0],thirdControl[1],thirdEnd[0],thirdEnd[1]);
        path.lineTo(edgeEndTwo[0], edgeEndTwo[1]);
        path.quadTo(fourthControl[0],fourthControl[1],fourthEnd[0],fourthEnd[1]);
        path.quadTo(fifthControl[0],fifthControl[1],fifthEnd[0],fifthEnd[1]);
        path.lineTo(edgeEndThree[0], edgeEndThree[1]);
        path.quadTo(sixthControl[0],sixthControl[1],sixthEnd[0],sixthEnd[1]);
        path.lineTo(edgeEndFour[0], edgeEndFour[1]);
        path.quadTo(seventhControl[0],seventhControl[1],arrowEdgeFive[0],arrowEdgeFive[1]);
        path.lineTo(arrowEdgeSix[0], arrowEdgeSix[1]);
        path.quadTo(arrowEdgeSeven[0],arrowEdgeSeven[1],arrowEdgeEight[0],arrowEdgeEight[1]);
        path.close();

    }

    /**
     * Each value is in dp and is stored as truncated whole pixels. The new values only take effect
     * on the next createBubblePath call.
     */
    public void setPaddings(int left, int top, int right, int bottom, int end){
        this.paddingLeft = dpToPx(left);
        this.paddingTop = dpToPx(top);
        this.paddingRight = dpToPx(right);
        this.paddingBottom = dpToPx(bottom);
        this.paddingEnd = dpToPx(end);

    }

    /**
     * Single-value variants of setPaddings, with the same truncated pixel conversion.
     */
    public void setPaddingEnd(int end){
        paddingEnd =dpToPx(end);
    }
    public void setPaddingTop(int t){
        paddingTop =dpToPx(t);
    }

    public void setPaddingRight(int r){
        paddingRight =dpToPx(r);
    }

    public void setPaddingBottom(int b){
        paddingBottom=dpToPx(b);
    }

    public void setPaddingLeft(int l){
        paddingLeft=dpToPx(l);
    }



    /**
     * Computes the outline for a bubble of indicatorWidth by indicatorHeight pixels and returns
     * the shared path. direction picks the notched edge (0 top, 1 left, 2 bottom, 3 right); any
     * other value skips the build and returns the path as it stood. The notch is centred on that
     * edge, reaches padRight deep and padLeft to each side of centre. The two corners next to the
     * notched edge are rounded with arrowOffset, and the other two with arrowHeight.
     */
    public Path createBubblePath(boolean isVertical, float arrowOffset, float arrowHeight, int direction, int indicatorWidth, int indicatorHeight, float cornerRadius) {

        //Base padding: 16dp added on the left, 8dp on the others

        float padLeft = paddingLeft + dpToPx(16f);
        float padTop = paddingTop + dpToPx(8f);
        float padRight = paddingRight + dpToPx(8f);
        float padBottom = paddingBottom + dpToPx(8f);
        float padEnd = paddingEnd + dpToPx(8f);

        //Notch half-height is capped at 80% of the left padding.

        float dynamicPaddingHeight = Math.min(padTop,(padLeft*0.8f));

        // Half the corner radius insets the whole outline from the bounds, so minPoint and
        // maxPoint are its top-left and bottom-right corners. Example: radius 12 on 200 by 100
        // gives (6, 6) and (194, 94).
        float minimumWidth = cornerRadius/2;

        float[] minPoint = new float[]{minimumWidth,minimumWidth};

        float width = indicatorWidth;
        float height = indicatorHeight;

        float[] maxPoint = new float[]{width - minimumWidth, height - minimumWidth};

        // Each case lays out the same sequence of points rotated onto its edge, so buildPath draws
        // all four shapes with one routine.
        switch (direction) {
            case 0: {
                //Top case
                edgeEndOne = new float[]{(width - padLeft * 2f) / 2f, minPoint[1]};

                // The notch tip sits padRight below the top inset line, at the horizontal centre.
                center = new float[] {width / 2f, minPoint[1] + padRight};

                thirdEnd = new float[]{center[0]-dynamicPaddingHeight, center[1]};
                edgeEndTwo = new float[]{center[0]+dynamicPaddingHeight, center[1]};

                // curveSpan is the distance each flank covers along the edge, from padLeft in to
                // the floor's half-width, and each curve length is capped at 80% of it. With
                // density 1 and all paddings zero: padLeft 16, dynamicPaddingHeight 8, span 8, cap
                // 6.4.
                float curveSpan = padLeft - dynamicPaddingHeight;
                float maxCurve = curveSpan * 0.8f;
                // Walks rightward from edgeEndOne. With width 200 that start is 84, and both
                // control points come out at 88.
                float[] curvePoints = toForward(edgeEndOne[0], curveSpan, new float[]{Math.min(padBottom, maxCurve), Math.min(padEnd, maxCurve)});

                // Starts on the left edge, arrowOffset below the top-left inset corner, so the
                // first curve rounds that corner.
                startPoint = new float[] {minPoint[0], arrowOffset + minPoint[1]};
                firstControl = new float[] {minPoint[0], minPoint[1]};
                firstEnd = new float[] {arrowOffset + minPoint[0], minPoint[1]};

                secondControl = new float[] {curvePoints[0], minPoint[1]};
                // Sits at the midpoint of the two control positions and half the notch depth down,
                // where the two flank curves join.
                secondEnd = new float[] {(curvePoints[1] - curvePoints[0])/2f + curvePoints[0], center[1] - padRight/2f};
                thirdControl = new float[] {curvePoints[1], center[1]};

                //Mirror the left half of the notch around the center
                fourthControl = new float[] {center[0] * 2f - thirdControl[0], center[1]};
                fourthEnd = new float[] {center[0] * 2f - secondEnd[0], secondEnd[1]};
                fifthControl = new float[] {center[0] * 2f - secondControl[0], minPoint[1]};
                fifthEnd = new float[] {center[0] * 2f - edgeEndOne[0], minPoint[1]};

                // Corner curves follow: radius arrowOffset at the top-right, then radius
                // arrowHeight at both bottom corners.
                edgeEndThree = new float[] {maxPoint[0] - arrowOffset, minPoint[1]};
                sixthControl = new float[] {maxPoint[0], minPoint[1]};
                sixthEnd = new float[] {maxPoint[0], arrowOffset + minPoint[1]};

                edgeEndFour = new float[] {maxPoint[0], maxPoint[1] - arrowHeight};
                seventhControl = new float[] {maxPoint[0], maxPoint[1]};
                arrowEdgeFive = new float[] {maxPoint[0] - arrowHeight, maxPoint[1]};

                arrowEdgeSix = new float[] {arrowHeight + minPoint[0], maxPoint[1]};
                arrowEdgeSeven = new float[] {minPoint[0], maxPoint[1]};
                arrowEdgeEight = new float[] {minPoint[0], maxPoint[1] - arrowHeight};

                buildPath();
                break;
            }
            case 1: {
                //Left case
                edgeEndOne = new float[]{minPoint[0], height - (height - padLeft * 2f) / 2f};

                // The tip sits padRight in from the left inset line, at the vertical centre. The
                // flank starts below it at height/2 + padLeft and is traced upward.
                center = new float[] {padRight + minPoint[0], height / 2f};

                thirdEnd = new float[]{center[0], center[1]+dynamicPaddingHeight};
                edgeEndTwo = new float[]{center[0], center[1]-dynamicPaddingHeight};

                float curveSpan = padLeft - dynamicPaddingHeight;
                float maxCurve = curveSpan * 0.8f;
                // Moves toward smaller y from edgeEndOne, because this case travels up the left
                // edge.
                float[] curvePoints = toBackwardPadded(edgeEndOne[1], curveSpan, new float[]{Math.min(padBottom, maxCurve), Math.min(padEnd, maxCurve)});

                // Starts on the bottom edge so the first curve rounds the bottom-left corner.
                startPoint = new float[] {arrowOffset + minPoint[0], maxPoint[1]};
                firstControl = new float[] {minPoint[0], maxPoint[1]};
                firstEnd = new float[] {minPoint[0], maxPoint[1] - arrowOffset};

                secondControl = new float[] {minPoint[0], curvePoints[0]};
                // x lies halfway between the edge and the tip, and y midway between the two
                // control points.
                secondEnd = new float[] {(center[0] - edgeEndOne[0])/2f + edgeEndOne[0], (curvePoints[0] - curvePoints[1])/2f + curvePoints[1]};
                thirdControl = new float[] {center[0], curvePoints[1]};

                //Mirror the lower half of the notch around the center
                fourthControl = new float[] {thirdControl[0], center[1] - (thirdControl[1] - center[1])};
                // The reflection keeps x and maps each y to twice center[1] minus y. For example,
                // with centre 50, y 58 becomes 42.
                fourthEnd = new float[] {secondEnd[0], center[1] - (secondEnd[1] - center[1])};
                fifthControl = new float[] {minPoint[0], center[1] - (secondControl[1] - center[1])};
                fifthEnd = new float[] {minPoint[0], center[1] - (edgeEndOne[1] - center[1])};

                // Remaining corners: radius arrowOffset at the top-left, then radius arrowHeight
                // on the right side.
                edgeEndThree = new float[] {minPoint[0], arrowOffset + minPoint[1]};
                sixthControl = new float[] {minPoint[0], minPoint[1]};
                sixthEnd = new float[] {arrowOffset + minPoint[0], minPoint[1]};

                edgeEndFour = new float[] {maxPoint[0] - arrowHeight, minPoint[1]};
                seventhControl = new float[] {maxPoint[0], minPoint[1]};
                arrowEdgeFive = new float[] {maxPoint[0], arrowHeight + minPoint[1]};

                arrowEdgeSix = new float[] {maxPoint[0], maxPoint[1] - arrowHeight};
                arrowEdgeSeven = new float[] {maxPoint[0], maxPoint[1]};
                arrowEdgeEight = new float[] {maxPoint[0] - arrowHeight, maxPoint[1]};

                buildPath();
                break;
            }
            case 2: {
                //Bottom case
                edgeEndOne = new float[]{width - (width - padLeft * 2f) / 2f, maxPoint[1]};

                // The tip sits padRight above the bottom inset line. The outline is traced
                // leftward along the bottom, starting from width/2 + padLeft.
                center = new float[] {width / 2f, maxPoint[1] - padRight};

                thirdEnd = new float[]{center[0]+dynamicPaddingHeight, center[1]};
                edgeEndTwo = new float[]{center[0]-dynamicPaddingHeight, center[1]};

                float curveSpan = padLeft - dynamicPaddingHeight;
                float maxCurve = curveSpan * 0.8f;
                // Walks toward smaller x. With width 200 the start is 116, and with default
                // paddings at density 1 both control points land at 112.
                float[] curvePoints = toAlignBackward(edgeEndOne[0], curveSpan, new float[]{Math.min(padBottom, maxCurve), Math.min(padEnd, maxCurve)});

                // Starts on the right edge, above the bottom-right corner.
                startPoint = new float[] {maxPoint[0], maxPoint[1] - arrowOffset};
                firstControl = new float[] {maxPoint[0], maxPoint[1]};
                firstEnd = new float[] {maxPoint[0] - arrowOffset, maxPoint[1]};

                secondControl = new float[] {curvePoints[0], maxPoint[1]};
                // Placed half the notch depth above the bottom line, because the notch points
                // upward here.
                secondEnd = new float[] {(curvePoints[0] - curvePoints[1])/2f + curvePoints[1], padRight/2f + center[1]};
                thirdControl = new float[] {curvePoints[1], center[1]};

                //Mirror the right half of the notch around the center
                fourthControl = new float[] {center[0] * 2f - thirdControl[0], center[1]};
                fourthEnd = new float[] {center[0] * 2f - secondEnd[0], secondEnd[1]};
                fifthControl = new float[] {center[0] * 2f - secondControl[0], maxPoint[1]};
                fifthEnd = new float[] {center[0] * 2f - edgeEndOne[0], maxPoint[1]};

                // Remaining corners: radius arrowOffset at the bottom-left, then radius
                // arrowHeight along the top.
                edgeEndThree = new float[] {arrowOffset + minPoint[0], maxPoint[1]};
                sixthControl = new float[] {minPoint[0], maxPoint[1]};
                sixthEnd = new float[] {minPoint[0], maxPoint[1] - arrowOffset};

                edgeEndFour = new float[] {minPoint[0], arrowHeight + minPoint[1]};
                seventhControl = new float[] {minPoint[0], minPoint[1]};
                arrowEdgeFive = new float[] {arrowHeight + minPoint[0], minPoint[1]};

                arrowEdgeSix = new float[] {maxPoint[0] - arrowHeight, minPoint[1]};
                arrowEdgeSeven = new float[] {maxPoint[0], minPoint[1]};
                arrowEdgeEight = new float[] {maxPoint[0], arrowHeight + minPoint[1]};

                buildPath();
                break;
            }
            case 3: {
                //Right case
                edgeEndOne = new float[]{maxPoint[0], (height - padLeft * 2f) / 2f};

                // The tip sits padRight left of the right inset line. The flank starts at height/2
                // - padLeft and is traced downward.
                center = new float[] {maxPoint[0] - padRight, height / 2f};

                thirdEnd = new float[]{center[0], center[1]-dynamicPaddingHeight};
                edgeEndTwo = new float[]{center[0], center[1]+dynamicPaddingHeight};

                float curveSpan = padLeft - dynamicPaddingHeight;
                float maxCurve = curveSpan * 0.8f;
                // Moves toward larger y, because this case travels down the right edge.
                float[] curvePoints = toForwardPadded(edgeEndOne[1], curveSpan, new float[]{Math.min(padBottom, maxCurve), Math.min(padEnd, maxCurve)});

                // Starts on the top edge so the first curve rounds the top-right corner.
                startPoint = new float[] {maxPoint[0] - arrowOffset, minPoint[1]};
                firstControl = new float[] {maxPoint[0], minPoint[1]};
                firstEnd = new float[] {maxPoint[0], arrowOffset + minPoint[1]};

                secondControl = new float[] {maxPoint[0], curvePoints[0]};
                secondEnd = new float[] {padRight/2f + center[0], (curvePoints[1] - curvePoints[0])/2f + curvePoints[0]};
                thirdControl = new float[] {center[0], curvePoints[1]};

                //Mirror the upper half of the notch around the center
                fourthControl = new float[] {center[0], center[1] - thirdControl[1] + center[1]};
                fourthEnd = new float[] {secondEnd[0], center[1] - secondEnd[1] + center[1]};
                fifthControl = new float[] {maxPoint[0], center[1] - secondControl[1] + center[1]};
                fifthEnd = new float[] {maxPoint[0], center[1] - edgeEndOne[1] + center[1]};

                // Remaining corners: radius arrowOffset at the bottom-right, then radius
                // arrowHeight at the two left corners.
                edgeEndThree = new float[] {maxPoint[0], maxPoint[1] - arrowOffset};
                sixthControl = new float[] {maxPoint[0], maxPoint[1]};
                sixthEnd = new float[] {maxPoint[0] - arrowOffset, maxPoint[1]};

                edgeEndFour = new float[] {arrowHeight + minPoint[0], maxPoint[1]};
                seventhControl = new float[] {minPoint[0], maxPoint[1]};
                arrowEdgeFive = new float[] {minPoint[0], maxPoint[1] - arrowHeight};

                arrowEdgeSix = new float[] {minPoint[0], arrowHeight + minPoint[1]};
                arrowEdgeSeven = new float[] {minPoint[0], minPoint[1]};
                arrowEdgeEight = new float[] {arrowHeight + minPoint[0], minPoint[1]};

                buildPath();
            }
        }
       // Returns the shared path instance, which is rebuilt only when direction matched a case.
       return this.path;
    }
}
