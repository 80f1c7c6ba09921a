/*
 * Holds a single menu id, assigned in a static initializer.
 */
package app.resource;

public abstract class MenuIds {
    public static final int promotion_menu_gift;

    static {
        promotion_menu_gift = 2131623945;
    }
}
