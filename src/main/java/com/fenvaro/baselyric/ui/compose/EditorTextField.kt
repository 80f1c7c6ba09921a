/*
 * Wraps BasicTextField so an editor can use Material TextFieldColors without the Material
 * container. BasicTextField reads its selection colours from LocalTextSelectionColors, so they are
 * provided around it, and the cursor is drawn as a solid brush of the cursor colour. The caller
 * owns the value and must feed each onValueChange result back in, or typing won't show.
 */
package com.fenvaro.baselyric.ui.compose

import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue

/**
 * A plain multi-line text field without container or indicator: the text, the cursor colour and
 * selection colours of [colors], and the text layout reported to [onTextLayout] (for scrolling to
 * the cursor).
 */
@Composable
fun EditorTextField(
    modifier: Modifier = Modifier,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    textStyle: TextStyle,
    colors: TextFieldColors,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // The provider covers only this field, so other text keeps its own selection colours.
    CompositionLocalProvider(LocalTextSelectionColors provides colors.textSelectionColors) {
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier,
            textStyle = textStyle,
            cursorBrush = SolidColor(colors.cursorColor),
            onTextLayout = onTextLayout,
        )
    }
}
