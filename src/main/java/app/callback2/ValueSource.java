/*
 * Supplies an untyped value through get, for ResultSource callbacks.
 */
package app.callback2;

public interface ValueSource {
    Object get();
}
