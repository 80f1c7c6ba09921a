/*
 * Supplies a value for an animation frame: getValueAt packs its arguments into one FrameInfo owned
 * by the callback and hands the result of set to getValue, which here returns the stored value and
 * which subclasses can override.
 */
package app.animation;

import keyframes.KeyframeAnimation;

public class ValueCallback<T>
{
	private KeyframeAnimation keyframe;
	private final FrameInfo frameInfo;
	protected T value;
	public ValueCallback()
	{
		this.frameInfo = new FrameInfo();
		this.value = null;
	}
	public ValueCallback(T paramT)
	{
		this.frameInfo = new FrameInfo();
		this.value = paramT;
	}
	public T getValue(FrameInfo paramFrameInfo)
	{
		return this.value;
	}
	public final T getValueAt(float paramFloat1, float paramFloat2, T paramT1, T paramT2, float paramFloat3, float paramFloat4, float paramFloat5)
	{
		// The same FrameInfo is refilled on each call.
		return getValue(this.frameInfo.set(paramFloat1, paramFloat2, paramT1, paramT2, paramFloat3, paramFloat4, paramFloat5));
	}
	public final void setKeyframe(KeyframeAnimation paramKeyframe)
	{
		this.keyframe = paramKeyframe;
	}
}
