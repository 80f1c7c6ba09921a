/*
 * Modifier helpers for sheet styling: a background with rounded top corners, and a rounded,
 * clickable button surface.
 */
package app.ui.sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Background with only the top corners rounded
fun Modifier.bottomSheetBackground(
    color: Color = SheetBackground,
    radius: Dp = 15.dp
): Modifier =
    background(color, RoundedCornerShape(topStart = radius, topEnd = radius))

fun Modifier.roundButton(
    color: Color = SurfaceHigh,
    radius: Dp = 50.dp,
    enabled: Boolean = true,
    onClick: () -> Unit = {}
): Modifier {
    val shape = RoundedCornerShape(radius)
    // Clipping comes first so the background fill and the click ripple both stay inside the
    // rounded shape; with enabled false the modifier stays but taps are ignored.
    return clip(shape).background(color).clickable(enabled = enabled, onClick = onClick)
}
