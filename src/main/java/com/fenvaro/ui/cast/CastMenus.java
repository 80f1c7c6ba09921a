/*
 * Two menu-style int constants; meun_controller is set in the static block.
 */
package com.fenvaro.ui.cast;

public abstract class CastMenus {
    public static final int menu_search_device = 2131623941;

    public static final int meun_controller;

    static {
        meun_controller = 2131623942;
    }

}
