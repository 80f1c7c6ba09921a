/*
 * Lets library fragments reach their activity. Only setRefreshable must be implemented; the title
 * and PIN callbacks do nothing by default.
 */
package com.fenvaro.videolibrary.ui

/**
 * The activity around the library's lists: its pull-to-refresh, its title and the vault's PIN.
 */
interface LibraryHost {
    /** Turns the host's pull-to-refresh on or off (off while a list selects items). */
    fun setRefreshable(refreshable: Boolean)

    fun setToolbarTitle(title: String) {}

    /** The PIN was set or entered right; the host may open what it guards. */
    fun setPinSuccess(password: String?) {}
}
