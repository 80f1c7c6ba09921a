package com.holix.android.bottomsheetdialog.compose

// Stand-in for the bottom-sheet-dialog compose library (com.holix.android:bottomsheetdialog-compose),
// which is not served: a Compose Dialog holding the content at the bottom of the screen, dismissed
// by back or a tap outside the content. Only the members the project calls.

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/** Navigation bar settings while the sheet shows. */
class NavigationBarProperties(
    val navigationBarContrastEnforced: Boolean = true,
)

/** How the sheet is dismissed and drawn. */
class BottomSheetDialogProperties(
    val dismissOnBackPress: Boolean = true,
    val dismissOnClickOutside: Boolean = true,
    val enableEdgeToEdge: Boolean = false,
    val navigationBarProperties: NavigationBarProperties = NavigationBarProperties(),
)

@Composable
fun BottomSheetDialog(
    onDismissRequest: () -> Unit,
    properties: BottomSheetDialogProperties = BottomSheetDialogProperties(),
    content: @Composable () -> Unit,
) {
    /**
     * navigationBarProperties is never read here, so, unlike in the library, its contrast setting
     * is not applied to the dialog's window.
     */
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = properties.dismissOnBackPress,
            dismissOnClickOutside = properties.dismissOnClickOutside,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = !properties.enableEdgeToEdge,
        ),
    ) {
        val outside = remember { MutableInteractionSource() }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(interactionSource = outside, indication = null) {
                    if (properties.dismissOnClickOutside) onDismissRequest()
                },
            contentAlignment = Alignment.BottomCenter,
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {},
            ) {
                content()
            }
        }
    }
}
