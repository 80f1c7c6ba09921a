/*
 * Draws a centered loading state for lyrics. A progress spinner in the theme's accent color sits
 * above a loading caption in the theme's content color, both stacked in a full-width column.
 */
package com.fenvaro.baselyric.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res2.StringIds
import theme.LyricColors

@Composable
fun ShowLoadingLyrics(
    modifier: Modifier = Modifier,
    themeColor: LyricColors = LyricColors.defaults(),
) {
    // The caller's modifier is extended with fillMaxWidth, so the column always spans the width it
    // is given and centers its children horizontally.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(color = themeColor.accentColor)
        // Padding is set on start, top and end only, so the caption sits 20 dp below the spinner
        // with no extra space beneath it.
        Text(
            text = stringResource(id = StringIds.lyrics_loading),
            color = themeColor.contentColor,
            fontSize = 16.sp,
            modifier = Modifier.padding(
                start = 20.dp,
                top = 20.dp,
                end = 20.dp
            )
        )
    }
}
