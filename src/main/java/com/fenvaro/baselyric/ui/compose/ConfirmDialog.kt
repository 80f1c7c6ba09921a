/*
 * Shows a yes/no confirmation as a bottom sheet and wraps it as a Sheet. ConfirmDialog draws the
 * title, a content slot and two equal-width buttons. Every way of closing it ends in onDismiss.
 * createConfirmDialog passes its arguments through unchanged and supplies the Sheet's dismiss
 * lambda as onDismiss, so the caller never handles dismissal itself. Default button labels and
 * colors are resolved while the calling composable is being composed.
 */
package com.fenvaro.baselyric.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvabex.lib_compose.utils.Sheet
import app.ui.sheet.bottomSheetBackground
import app.ui.sheet.roundButton
import com.holix.android.bottomsheetdialog.compose.BottomSheetDialog
import com.holix.android.bottomsheetdialog.compose.BottomSheetDialogProperties
import com.holix.android.bottomsheetdialog.compose.NavigationBarProperties
import app.res2.StringIds
import theme.LyricColors

/**
 * Confirmation dialog shown as a bottom sheet: a title, a content slot and a
 * row with a cancel and an OK button. Both buttons run their action and then
 * dismiss the dialog.
 */
@Composable
fun ConfirmDialog(
    title: String,
    message: String = "",
    cancelText: String = stringResource(StringIds.cancel),
    okText: String = stringResource(StringIds.ok),
    colors: LyricColors = LyricColors.defaults(),
    content: @Composable ColumnScope.() -> Unit = {
        Text(
            text = message,
            modifier = Modifier.padding(horizontal = 20.dp),
            color = colors.contentColor,
            fontSize = 16.sp,
        )
    },
    onCancel: () -> Unit = {},
    onOk: () -> Unit = {},
    onDismiss: () -> Unit,
) {
    // onDismissRequest goes straight to onDismiss, so closing the sheet by back press or by
    // tapping outside it skips onCancel; only the cancel button calls onCancel. Edge-to-edge with
    // navigation bar contrast turned off lets the sheet background draw under the system bar.
    BottomSheetDialog(
        onDismissRequest = onDismiss,
        properties = BottomSheetDialogProperties(
            enableEdgeToEdge = true,
            navigationBarProperties = NavigationBarProperties(navigationBarContrastEnforced = false),
        ),
    ) {
        // navigationBarsPadding comes after bottomSheetBackground, so the background reaches under the
        // navigation bar while the content stays above it.
        Column(
            modifier = Modifier
                .bottomSheetBackground(colors.backgroundColor)
                .navigationBarsPadding(),
        ) {
            // The title has 20dp padding on every side, while the default message text is padded
            // only horizontally. The message therefore sits directly under the title's bottom
            // padding.
            Text(
                text = title,
                modifier = Modifier.padding(20.dp),
                color = colors.contentColor,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
            )
            // The content lambda runs in this Column's scope, so it can use ColumnScope modifiers.
            // A caller that passes its own content replaces the default message Text, and the
            // message argument then has no effect.
            content()
            // The two padding calls add up: the top gets 20dp from the first call plus 20dp from
            // the second, giving 40dp above the buttons and 20dp on the other sides. spacedBy then
            // leaves a 20dp gap between the two buttons.
            Row(
                modifier = Modifier
                    .padding(top = 20.dp)
                    .fillMaxWidth()
                    .padding(20.dp),
                horizontalArrangement = Arrangement.spacedBy(20.dp),
            ) {
                // The cancel button background follows the dialog's light/dark mode.
                val cancelBackground = if (colors.isDark) {
                    // A 20% white overlay keeps the button visible on a dark background.
                    Color.White.copy(alpha = 0.2f)
                } else {
                    // A 20% black overlay is used on a light background.
                    Color.Black.copy(alpha = 0.2f)
                }
                // Both buttons use weight(1f), so they split the row width equally. Because
                // padding comes after roundButton, the 15dp padding is inside the clickable,
                // tinted area. wrapContentSize then centers the label inside it.
                Text(
                    text = cancelText,
                    modifier = Modifier
                        .weight(1f)
                        .roundButton(cancelBackground, onClick = {
                            onCancel()
                            onDismiss()
                        })
                        .padding(15.dp)
                        .wrapContentSize(Alignment.Center),
                    color = colors.contentColor,
                    fontSize = 16.sp,
                )
                // The OK button uses the accent color with onAccentColor text. It calls onOk
                // before onDismiss, the same order the cancel button uses.
                Text(
                    text = okText,
                    modifier = Modifier
                        .weight(1f)
                        .roundButton(colors.accentColor, onClick = {
                            onOk()
                            onDismiss()
                        })
                        .padding(15.dp)
                        .wrapContentSize(Alignment.Center),
                    color = colors.onAccentColor,
                    fontSize = 16.sp,
                )
            }
        }
    }
}

/** Builds a [Sheet] that shows a [ConfirmDialog] and hands it the sheet's dismiss callback. */
@Composable
fun createConfirmDialog(
    title: String,
    message: String = "",
    cancelText: String = stringResource(StringIds.cancel),
    okText: String = stringResource(StringIds.ok),
    colors: LyricColors = LyricColors.defaults(),
    content: @Composable ColumnScope.() -> Unit = {
        Text(
            text = message,
            modifier = Modifier.padding(horizontal = 20.dp),
            color = colors.contentColor,
            fontSize = 16.sp,
        )
    },
    onCancel: () -> Unit = {},
    onOk: () -> Unit = {},
): Sheet = Sheet.create { onDismiss ->
    ConfirmDialog(
        title = title,
        message = message,
        cancelText = cancelText,
        okText = okText,
        colors = colors,
        content = content,
        onCancel = onCancel,
        onOk = onOk,
        onDismiss = onDismiss,
    )
}
