/*
 * Menu extensions that tint the delete and select-all icons, switch the select-all item between
 * its select and deselect title and icon, and mark the active view mode by coloring entry titles.
 * All icon coloring goes through tintDrawable.
 */
package com.fenvaro.videolibrary.utils

import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import app.res.ColorIds
import app.res.DrawableIds
import app.res.StringIds
import app.res.ViewIds

fun MenuItem.setItemVisible(b: Boolean) {
    // Passing true shows the item.
    isVisible = b
}

fun Menu.tintMenuIcons(context: Context) {
    val tintColor = ContextCompat.getColor(context, ColorIds.video_color_default_icon_color_night)
    // findItem returns null for an item the menu lacks, so missing items are skipped.
    findItem(ViewIds.action_delete)?.icon?.let {
        it.tintDrawable(tintColor)
    }
    findItem(ViewIds.action_select_all)?.icon?.let {
        it.tintDrawable(tintColor)
    }
}

fun Menu.updateSelectAllItem(context: Context, checked: Boolean) {
    // Unlike the other helpers, this does not null-check findItem, so the menu must contain
    // action_select_all.
    if (checked) {
        val item = findItem(ViewIds.action_select_all)
        item.title = context.getString(StringIds.fenvaro_deselect_all)
        // A new drawable is loaded for each state, so the icon always matches the checked flag
        // passed in.
        val defIcon = ContextCompat.getDrawable(context, DrawableIds.video_ic_deselect_all)
        defIcon?.tintDrawable(ContextCompat.getColor(context, ColorIds.video_color_icon_select_all))
        item.icon = defIcon
    } else {
        val item = findItem(ViewIds.action_select_all)
        item.title = context.getString(StringIds.fenvaro_select_all)
        val defIcon = ContextCompat.getDrawable(context, DrawableIds.video_ic_select_all)
        defIcon?.tintDrawable(ContextCompat.getColor(context, ColorIds.video_color_default_icon_color_night))
        item.icon = defIcon
    }
}

/**
 * Wraps the title in a SpannableString and colors all of it, from index 0 to its length.
 */
private fun setTitleColor(item: MenuItem, color: Int) {
    val title = SpannableString(item.title)
    title.setSpan(ForegroundColorSpan(color), 0, title.length, 0)
    item.title = title
}

fun Menu.updateViewModeColors(context: Context, viewMode: Int) {
    val defaultColor = ContextCompat.getColor(context, ColorIds.video_color_popup_default_title_color)
    val accentColor = ContextCompat.getColor(context, ColorIds.video_color_accent_night)
    val listItem = findItem(ViewIds.action_view_list)
    val gridItem = findItem(ViewIds.action_view_grid)
    // mode 0 highlights the list entry, any other mode the grid entry
    if (viewMode == 0) {
        listItem?.let { setTitleColor(it, accentColor) }
        gridItem?.let { setTitleColor(it, defaultColor) }
    } else {
        gridItem?.let { setTitleColor(it, accentColor) }
        listItem?.let { setTitleColor(it, defaultColor) }
    }
}
