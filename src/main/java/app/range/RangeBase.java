/*
 * Lets callers get paging parameters from any builder without knowing which concrete builder it
 * is.
 */
package app.range;

/**
 * Base of the builders that create the paging parameters: a builder hands out its {@link Range}.
 */
public abstract class RangeBase {

    public abstract Range getParams();
}
