/*
 * Builds a closed outline as an Android Path: a w-by-h rectangle with rounded corners, where the
 * middle of one edge bends in to a tip and back. alignTail picks that edge (0 top, 1 left, 2
 * bottom, 3 right). Margins are set in dp and stored as pixels, and each, plus 8dp, sizes the
 * tail. buildBubblePath fills every point field for the chosen edge and then calls buildPath to
 * join them. A spread helper places the controls on the first half of the tail, and the second
 * half mirrors them about the tip. The single Path instance is reset and reused on every call, so
 * a caller's earlier result changes too.
 */
package app.lyric.indicator;

import android.content.Context;
import android.graphics.Path;
import android.util.TypedValue;
import base.AnimatedBase;

public class BubbleShape extends AnimatedBase{
	/**
	 * Used only by dpToPixels to reach the display metrics.
	 */
	private final Context context;
    /**
     * Margins are held in truncated pixels; buildBubblePath adds 8dp to each and uses left for the
     * tail half-width, top for the tip depth, and right and bottom for the two curve offsets.
     */
    private float marginLeft;;
    private float marginTop;
    private float marginRight;
    private float marginBottom;
    
	public BubbleShape(Context context) {
        this.context = context;
	}
	
    /**
     * Each point is an {x, y} pair; buildBubblePath reassigns all of them before calling
     * buildPath, which joins them in this declaration order, with tailTip as the end of curveTwo.
     */
    float[] startPoint;
    float[] startControl;
    float[] firstEdge;
    float[] lineOne;
    float[] curveOne;
    float[] curveOneEnd;
    float[] curveTwo;
    float[] tailTip;
    float[] curveThree;
    float[] curveThreeEnd;
    float[] curveFour;
    float[] curveFourEnd;
    float[] lineTwo;
    float[] curveFive;
    float[] curveFiveEnd;
    float[] lineThree;
    float[] curveSix;
    float[] curveSixEnd;
    float[] lineFour;
    float[] curveSeven;
    float[] tailEnd;
    /**
     * Reset and refilled on each build, and returned itself rather than a copy.
     */
    private final Path path = new Path();
    
 
    // Offsets the two curve lengths from the given start; when together they exceed maxWidth,
    // both collapse onto the same point, centred on the overlap.
    private float[] spreadForward(float add, float maxWidth, float[] curveStart) {
        final float curveStart0 = curveStart[0];

        final float curveStart1 = curveStart[1];

        final float end=curveStart0+curveStart1;

        // The passed array is overwritten and returned. With add 80, maxWidth 20 and {8, 8}, end
        // 16 fits, giving {88, 92}: 8 in from each end of the 20-long span. With {16, 16}, end 32
        // overshoots by 12, so both become 16 + 80 - 6 = 90.
        if (end<=maxWidth){

            curveStart[0]=curveStart0+add;
            curveStart[1]=add+maxWidth -curveStart1;

        }else {
            curveStart[0]=curveStart[1]=curveStart0+add-(end-maxWidth)/2;
        }
        return curveStart;
    }
    /**
     * Counterpart of spreadForward for spans that run toward smaller coordinates from add. Fitting
     * offsets give {add - first, add - maxWidth + second}; otherwise both collapse to add - first
     * plus half the overshoot. For example, add 120, maxWidth 20 and {8, 8} give {112, 108}.
     */
    private float[] spreadBackward(float add, float maxWidth, float[] curveStart) {
        final float curveStart0 = curveStart[0];
        final float curveStart1 = curveStart[1];
        final float end=curveStart0+curveStart1;
        if (end<=maxWidth){
            curveStart[0]=add -curveStart0;
            curveStart[1]=add -maxWidth +curveStart1;
        }else {
            curveStart[0]=curveStart[1]=add -curveStart0+(end-maxWidth)/2;
        }
        
        return curveStart;
    }
    /**
     * Same arithmetic as spreadForward, since the parentheses do not change the result; used for
     * the right edge, where add is a y coordinate.
     */
    private float[] spreadForwardEdge(float add, float maxWidth, float[] curveStart) {
    	float curveStart0=curveStart[0];
    	float curveStart1=curveStart[1];
    	float end=curveStart0+curveStart1;
    	 if (end<=maxWidth){
             curveStart[0]=curveStart0+add;
             curveStart[1]=add+(maxWidth -curveStart1);
         }else {
             curveStart[0]=curveStart[1]=curveStart0+add-(end-maxWidth)/2;
         }
    	return curveStart;
    }
    /**
     * Same arithmetic as spreadBackward, used for the left edge, where add is a y coordinate.
     */
    private float[] spreadBackwardEdge(float add, float maxWidth, float[] curveStart) {
    	float curveStart0=curveStart[0];
        float curveStart1=curveStart[1];
        float end=curveStart0+curveStart1;
        if (end<=maxWidth){
        	curveStart[0]=add -curveStart0;
        	curveStart[1]=add -(maxWidth -curveStart1);
        }else {
        	curveStart[0]=curveStart[1]=add -curveStart0+(end-maxWidth)/2;
        }
    	return curveStart;
    }
	/**
	 * Scales by the display density and truncates toward zero, so 3dp at density 2.75 is 8.25px
	 * and comes back as 8.
	 */
	private int dpToPixels(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
    
    
    /**
     * Draws a curveRadius corner, then the straight run to the tail. Two quadratic curves lead in
     * to tailTip and two mirrored ones lead back out. The remaining edges follow with one
     * curveRadius corner and two lineLen corners, and close() adds the last straight edge back to
     * startPoint. Every point field must be set first.
     */
    private void buildPath() {
        path.reset();
        path.moveTo(startPoint[0], startPoint[1]);
        path.quadTo(startControl[0], startControl[1], firstEdge[0], firstEdge[1]);
        path.lineTo(lineOne[0],lineOne[1]);
        path.quadTo(curveOne[0], curveOne[1], curveOneEnd[0],curveOneEnd[1]);
        path.quadTo(curveTwo[0], curveTwo[1], tailTip[0],tailTip[1]);
        path.quadTo(curveThree[0], curveThree[1], curveThreeEnd[0],curveThreeEnd[1]);
        path.quadTo(curveFour[0], curveFour[1], curveFourEnd[0],curveFourEnd[1]);
        path.lineTo(lineTwo[0],lineTwo[1]);
        path.quadTo(curveFive[0], curveFive[1], curveFiveEnd[0],curveFiveEnd[1]);
        path.lineTo(lineThree[0],lineThree[1]);
        path.quadTo(curveSix[0], curveSix[1], curveSixEnd[0],curveSixEnd[1]);
        path.lineTo(lineFour[0],lineFour[1]);
        path.quadTo(curveSeven[0], curveSeven[1], tailEnd[0],tailEnd[1]);
        path.close();
    }
    /**
     * Values are converted from dp at once and only affect later buildBubblePath calls.
     */
    public void setMargins(int l, int t, int r, int b) {
        this.marginLeft = dpToPixels(l);
        this.marginTop = dpToPixels(t);
        this.marginRight = dpToPixels(r);
        this.marginBottom = dpToPixels(b);
    }
	public Path buildBubblePath(boolean animatedTail,float curveRadius,float lineLen,int alignTail, int w, int h, float tailRadius) {
        // tailLen is half the tail's width along its edge, and tailTipLen is how far the tip sits
        // from that edge toward the centre.
        float tailLen=marginLeft+dpToPixels(8);
        float tailTipLen=marginTop+dpToPixels(8);
        float curveMaxWidth=marginRight+dpToPixels(8);
        float curveMaxHeight=marginBottom+dpToPixels(8);

        float border=tailRadius/2;
        // top-left and bottom-right corners, inset by half the stroke width
        float[] a={border,border};
        float[] c={w-border,h-border};
        float[] d;
        float[] b;
        // the path starts at the corner before the tail edge and runs around the bubble
        switch (alignTail) {
            //top
            case 0:
                // The tail begins tailLen left of the horizontal centre, so with w 200 and tailLen
                // 20, x is 80.
                b=lineOne=new float[]{(w-tailLen*2)/2.0f, a[1]};
                d=tailTip=new float[]{w/2.0f,a[1]+tailTipLen};
                // Both offsets are capped at 4/5 of tailLen, but their sum can still exceed
                // tailLen; that is the case where the spread helpers collapse them to one point.
                curveMaxWidth=Math.min(curveMaxWidth,4*tailLen/5);
                curveMaxHeight=Math.min(curveMaxHeight,4*tailLen/5);

                // With curve offsets 8 and 8, b becomes {88, 92}: the first control's x and the x
                // of the control leading into the tip.
                b=spreadForward(b[0],tailLen,new float[]{curveMaxWidth, curveMaxHeight});

                //start
                startPoint=new float[]{a[0],a[1]+curveRadius};
                startControl=new float[]{a[0],a[1]};
                firstEdge=new float[]{a[0]+curveRadius,a[1]};

                curveOne=new float[]{b[0],a[1]};
                // Midway between the two controls and halfway down the tail depth; with the
                // numbers above, x is 90.
                curveOneEnd=new float[]{(b[1]-b[0])/2+b[0],d[1]-tailTipLen/2};
                curveTwo=new float[]{b[1],d[1]};
                // The second half reflects the first about the tip x as 2*d[0] - x, so 92, 90, 88
                // and 80 map to 108, 110, 112 and 120.
                curveThree=new float[]{d[0]*2-curveTwo[0],d[1]};
                curveThreeEnd=new float[]{d[0]*2-curveOneEnd[0],curveOneEnd[1]};
                curveFour=new float[]{d[0]*2-curveOne[0],a[1]};
                curveFourEnd=new float[]{d[0]*2-lineOne[0],a[1]};
                lineTwo=new float[]{c[0]-curveRadius,a[1]};
                curveFive=new float[]{c[0],a[1]};
                curveFiveEnd=new float[]{c[0],a[1]+curveRadius};
                // These two corners use lineLen rather than curveRadius as their radius.
                lineThree=new float[]{c[0],c[1]-lineLen};
                curveSix=new float[]{c[0],c[1]};
                curveSixEnd=new float[]{c[0]-lineLen,c[1]};
                lineFour=new float[]{a[0]+lineLen,c[1]};
                curveSeven=new float[]{a[0],c[1]};
                tailEnd=new float[]{a[0],c[1]-lineLen};
                buildPath();
                break;

            //left
            case 1:
                // The tail starts tailLen below the vertical centre, since the path climbs the
                // left edge from the bottom-left corner.
                b=lineOne=new float[]{a[0], h-(h-tailLen*2)/2.0f};
                d=tailTip=new float[]{a[0]+tailTipLen,h/2.0f};
                curveMaxWidth=Math.min(curveMaxWidth,4*tailLen/5);
                curveMaxHeight=Math.min(curveMaxHeight,4*tailLen/5);
                // With h 100, tailLen 20 and offsets 8 and 8, add is 70 and b becomes {62, 58};
                // both y values move up toward the tip at 50.
                b=spreadBackwardEdge(b[1],tailLen,new float[]{curveMaxWidth, curveMaxHeight});
                //start
                startPoint=new float[]{a[0]+curveRadius,c[1]};
                startControl=new float[]{a[0],c[1]};
                firstEdge=new float[]{a[0],c[1]-curveRadius};

                curveOne=new float[]{a[0],b[0]};
                curveOneEnd=new float[]{(d[0]-a[0])/2+a[0],(b[0]-b[1])/2+b[1]};
                curveTwo=new float[]{d[0],b[1]};
                // Reflected about the tip y as d[1] - (y - d[1]), so 62 maps to 38 and 70 maps to
                // 30.
                curveThree=new float[]{curveTwo[0],d[1]-(curveTwo[1]-d[1])};
                curveThreeEnd=new float[]{curveOneEnd[0],d[1]-(curveOneEnd[1]-d[1])};
                curveFour=new float[]{a[0],d[1]-(curveOne[1]-d[1])};
                curveFourEnd=new float[]{a[0],d[1]-(lineOne[1]-d[1])};
                lineTwo=new float[]{a[0],a[1]+curveRadius};
                curveFive=new float[]{a[0],a[1]};
                curveFiveEnd=new float[]{a[0]+curveRadius,a[1]};
                lineThree=new float[]{c[0]-lineLen,a[1]};
                curveSix=new float[]{c[0],a[1]};
                curveSixEnd=new float[]{c[0],a[1]+lineLen};
                lineFour=new float[]{c[0],c[1]-lineLen};
                curveSeven=new float[]{c[0],c[1]};
                tailEnd=new float[]{c[0]-lineLen,c[1]};
                buildPath();

                break;
            //bottom
            case 2:
                // The tail starts tailLen right of centre because the bottom edge is walked right
                // to left from the bottom-right corner.
                b=lineOne=new float[]{ w/2.0f+tailLen, c[1]};
                d=tailTip=new float[]{w/2.0f, c[1]-tailTipLen};
                curveMaxWidth=Math.min(curveMaxWidth,4*tailLen/5);
                curveMaxHeight=Math.min(curveMaxHeight,4*tailLen/5);
                // With w 200, tailLen 20 and offsets 8 and 8, add is 120 and b becomes {112, 108};
                // the mirrored half lands at 92, 88 and 80.
                b=spreadBackward(b[0],tailLen,new float[]{curveMaxWidth, curveMaxHeight});
                //start
                startPoint=new float[]{c[0],c[1]-curveRadius};
                startControl=new float[]{c[0],c[1]};
                firstEdge=new float[]{c[0]-curveRadius,c[1]};

                curveOne=new float[]{b[0],c[1]};
                // Here the tip lies above the bottom edge, so the midpoint y is tailTipLen/2 below
                // the tip.
                curveOneEnd=new float[]{(b[0]-b[1])/2+b[1],d[1]+tailTipLen/2};
                curveTwo=new float[]{b[1],d[1]};
                curveThree=new float[]{d[0]*2-curveTwo[0],d[1]};
                curveThreeEnd=new float[]{d[0]*2-curveOneEnd[0],curveOneEnd[1]};
                curveFour=new float[]{d[0]*2-curveOne[0],c[1]};
                curveFourEnd=new float[]{d[0]*2-lineOne[0],c[1]};
                lineTwo=new float[]{a[0]+curveRadius,c[1]};
                curveFive=new float[]{a[0],c[1]};
                curveFiveEnd=new float[]{a[0],c[1]-curveRadius};
                lineThree=new float[]{a[0],a[1]+lineLen};
                curveSix=new float[]{a[0],a[1]};
                curveSixEnd=new float[]{a[0]+lineLen,a[1]};
                lineFour=new float[]{c[0]-lineLen,a[1]};
                curveSeven=new float[]{c[0],a[1]};
                tailEnd=new float[]{c[0],a[1]+lineLen};


                buildPath();
                break;

            //right
            case 3:
            	// The tail starts tailLen above the vertical centre, since the path descends the
            	// right edge from the top-right corner.
            	b=lineOne=new float[]{ c[0], h/2.0f-tailLen};
                d=tailTip=new float[]{c[0]-tailTipLen,h/2.0f};
                curveMaxWidth=Math.min(curveMaxWidth,4*tailLen/5);
                curveMaxHeight=Math.min(curveMaxHeight,4*tailLen/5);
                // With h 100, tailLen 20 and offsets 8 and 8, add is 30 and b becomes {38, 42};
                // these y values reflect as 2*d[1] - y to 58, 62 and 70.
                b=spreadForwardEdge(b[1],tailLen,new float[]{curveMaxWidth, curveMaxHeight});
                //start
                startPoint=new float[]{c[0]-curveRadius,a[1]};
                startControl=new float[]{c[0],a[1]};
                firstEdge=new float[]{c[0],a[1]+curveRadius};

                curveOne=new float[]{c[0],b[0]};
                curveOneEnd=new float[]{d[0]+tailTipLen/2,(b[1]-b[0])/2+b[0]};
                curveTwo=new float[]{d[0],b[1]};
                curveThree=new float[]{d[0],d[1]-curveTwo[1]+d[1]};
                curveThreeEnd=new float[]{curveOneEnd[0],d[1]-curveOneEnd[1]+d[1]};
                curveFour=new float[]{c[0],d[1]-curveOne[1]+d[1]};
                curveFourEnd=new float[]{c[0],d[1]-lineOne[1]+d[1]};
                lineTwo=new float[]{c[0],c[1]-curveRadius};
                curveFive=new float[]{c[0],c[1]};
                curveFiveEnd=new float[]{c[0]-curveRadius,c[1]};
                lineThree=new float[]{a[0]+lineLen,c[1]};
                curveSix=new float[]{a[0],c[1]};
                curveSixEnd=new float[]{a[0],c[1]-lineLen};
                lineFour=new float[]{a[0],a[1]+lineLen};
                curveSeven=new float[]{a[0],a[1]};
                tailEnd=new float[]{a[0]+lineLen,a[1]};
                buildPath();
                break;
        }

        // An alignTail outside 0 to 3 matches no case, so the path comes back as last built, or
        // empty before any build.
        return path;
    }
	/**
	 * Each single-margin setter converts its one value like setMargins and leaves the others as
	 * they were.
	 */
	public void setMarginBottom(int dimens) {this.marginBottom=dpToPixels(dimens);
	}
	public void setMarginTop(int dimens) {
		this.marginTop=dpToPixels(dimens);
	}
	public void setMarginRight(int dimens) {
		this.marginRight=dpToPixels(dimens);
	}
	public void setMarginLeft(int dimens) {
		this.marginLeft=dpToPixels(dimens);
	}
}
