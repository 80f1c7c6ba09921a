/*
 * Interface for anything that computes a value from a FrameInfo.
 */
package app.animation;

public interface ValueProvider<T>
{
	public abstract T getValue(FrameInfo frameInfo);
}
