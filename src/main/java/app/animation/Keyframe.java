/*
 * Holds one animated segment: start and end values, the frames where it begins and ends, and
 * optional interpolators, either one for the whole value or separate ones for x and y. Frame
 * numbers are turned into progress fractions lazily through the composition and cached, and
 * containsProgress tests a progress against those fractions. Numeric start and end values are cast
 * from the stored objects and cached the same way. A keyframe built without a composition always
 * covers progress 0 to 1 and never consults one.
 */
package app.animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

public class Keyframe
{
	protected Keyframe(LottieComposition paramLottieComposition, Object paramObject1, Object paramObject2, Interpolator paramInterpolator, Interpolator paramInterpolator1, Interpolator paramInterpolator2, float paramFloat, Float paramFloat1)
	{
		this.composition = paramLottieComposition;
		this.startValue = paramObject1;
		this.endValue = paramObject2;
		this.interpolator = paramInterpolator;
		this.xInterpolator = paramInterpolator1;
		this.yInterpolator = paramInterpolator2;
		this.startFrame = paramFloat;
		this.endFrame = paramFloat1;
	}
	/**
	 * Sets only the whole-value interpolator; the per-axis ones stay null.
	 */
	public Keyframe(LottieComposition paramLottieComposition, Object paramObject1, Object paramObject2, Interpolator paramInterpolator, float paramFloat, Float paramFloat1)
	{
		this.composition = paramLottieComposition;
		this.startValue = paramObject1;
		this.endValue = paramObject2;
		this.interpolator = paramInterpolator;
		this.xInterpolator = null;
		this.yInterpolator = null;
		this.startFrame = paramFloat;
		this.endFrame = paramFloat1;
	}
	/**
	 * Per-axis interpolators only, so interpolator stays null.
	 */
	public Keyframe(LottieComposition paramLottieComposition, Object paramObject1, Object paramObject2, Interpolator paramInterpolator1, Interpolator paramInterpolator2, float paramFloat, Float paramFloat1)
	{
		this.composition = paramLottieComposition;
		this.startValue = paramObject1;
		this.endValue = paramObject2;
		this.interpolator = null;
		this.xInterpolator = paramInterpolator1;
		this.yInterpolator = paramInterpolator2;
		this.startFrame = paramFloat;
		this.endFrame = paramFloat1;
	}
	/**
	 * A static keyframe: start and end are the same value and, with no composition, the progress
	 * range is fixed at 0 to 1.
	 */
	public Keyframe(Object paramObject)
	{
		this.composition = null;
		this.startValue = paramObject;
		this.endValue = paramObject;
		this.interpolator = null;
		this.xInterpolator = null;
		this.yInterpolator = null;
		this.startFrame = Float.MIN_VALUE;
		this.endFrame = Float.valueOf(Float.MAX_VALUE);
	}
	private final LottieComposition composition;
	public Float endFrame;
	// Float.MIN_VALUE and the other sentinel values below mark a value that is not computed yet
	private float endProgress = Float.MIN_VALUE;
	public final Interpolator interpolator;
	private float endValueFloat = -3987645.8F;
	public final float startFrame;
	private float startProgress = Float.MIN_VALUE;
	private float startValueFloat = -3987645.8F;
	private int startValueInt = 784923401;
	private int endValueInt = 784923401;
	public final Object startValue;
	public Object endValue;
	public PointF startCp = null;
	public PointF endCp = null;
	public final Interpolator xInterpolator;
	public final Interpolator yInterpolator;
  
	/**
	 * Half-open range: the end progress itself is excluded, so without a composition a progress of
	 * 1.0 falls outside.
	 */
	public boolean containsProgress(float paramFloat)
	{
		return paramFloat >= getStartProgress() && paramFloat < getEndProgress();
	}
  
	public float getEndProgress()
	{
		if (this.composition == null)
			return 1.0F;
		if (this.endProgress == Float.MIN_VALUE)
		{
			// With no end frame the segment runs to the end, progress 1.0.
			if (this.endFrame == null)
			{
				this.endProgress = 1.0F;
			}
			else
			{
				float f = this.endFrame.floatValue();
				float f1 = getStartProgress();
				// Example: startFrame 30, endFrame 60, p() 0 and e() 120 give a start of 0.25 plus
				// (60 - 30) / 120 = 0.25, so end progress is 0.5.
				float f2 = (f - this.startFrame) / this.composition.e();
				this.endProgress = (f1 + f2);
			}
		}
		return this.endProgress;
	}
  
	public float getEndValueFloat()
	{
		// Throws ClassCastException if endValue is not a Float and NullPointerException if it is
		// null; the other value getters behave the same way for their own types.
		if (this.endValueFloat == -3987645.8F)
			this.endValueFloat = (Float)this.endValue;
		return this.endValueFloat;
	}
  
	public int getEndValueInt()
	{
		if (this.endValueInt == 784923401)
			this.endValueInt = (Integer)this.endValue;
		return this.endValueInt;
	}
  
	public float getStartProgress()
	{
		if (this.composition == null)
			return 0.0F;
		if (this.startProgress == Float.MIN_VALUE)
            startProgress = (this.startFrame - this.composition.p()) / this.composition.e();
		return this.startProgress;
	}
  
	public float getStartValueFloat()
	{
		if (this.startValueFloat == -3987645.8F)
			this.startValueFloat = (Float)this.startValue;
		return this.startValueFloat;
	}
  
	public int getStartValueInt()
	{
		if (this.startValueInt == 784923401)
			this.startValueInt = (Integer)this.startValue;
		return this.startValueInt;
	}
  
	/**
	 * True only when no interpolator of any kind is set.
	 */
	public boolean isLinear()
	{
		return this.interpolator == null && this.xInterpolator == null && this.yInterpolator == null;
	}
  
	@Override
	public String toString()
	{
		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder.append("Keyframe{");
		localStringBuilder.append("startValue=");
		localStringBuilder.append(this.startValue);
		localStringBuilder.append(", endValue=");
		localStringBuilder.append(this.endValue);
		localStringBuilder.append(", startFrame=");
		localStringBuilder.append(this.startFrame);
		localStringBuilder.append(", endFrame=");
		localStringBuilder.append(this.endFrame);
		localStringBuilder.append(", interpolator=");
		localStringBuilder.append(this.interpolator);
		localStringBuilder.append('}');
		return localStringBuilder.toString();
	}
}
