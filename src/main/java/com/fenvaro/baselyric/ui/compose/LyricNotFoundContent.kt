/*
 * Renders the panel shown when a song has no lyrics: an optional image and title, followed by
 * three pill-shaped buttons that call into LyricSdk. Each button comes from a LyricAction builder,
 * which pairs an icon and title resource with a click callback. That callback captures the
 * context, song id, names and theme colors. The list is then drawn in order by one shared row
 * layout.
 */
package com.fenvaro.baselyric.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res2.LyricSdk
import app.res2.ResourceIds
import app.res2.StringIds
import theme.LyricColors

@Composable
fun ShowNoLyricsPanel(
    modifier: Modifier = Modifier,
    songId: Long,
    songName: String,
    artistName: String,
    iconResource: Int? = ResourceIds.lyric_img_normal,
    titleResource: Int? = StringIds.lyrics_no_find,
    themeColor: LyricColors = LyricColors.defaults(),
) {
    // The context is read during composition and captured by the lambdas below, because click
    // callbacks run outside composition, where LocalContext cannot be read.
    val context = LocalContext.current
    val defaultActions = LyricAction
    // List order is display order. The first action passes the song and artist names, the second
    // passes only the id, and the third also passes the theme colors.
    val buttonActions = listOf(
        defaultActions.search {
            LyricSdk.openAllLyricsFor(
                context, songId,
                songName, artistName
            )
        },
        defaultActions.browse {
            LyricSdk.openAllLyrics(context, songId)
        },
        defaultActions.edit {
            LyricSdk.openLyricEditor(context, songId, themeColor)
        }
    )
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Passing null for either resource skips that element, leaving only the buttons; the
        // defaults show both.
        iconResource?.let { icon ->
            Image(
                painter = painterResource(id = icon),
                contentDescription = null,
            )
        }
        titleResource?.let { title ->
            Text(
                text = stringResource(id = title),
                color = themeColor.titleColor,
                fontSize = 16.sp,
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 15.dp)
            )
        }
        // Each action becomes a 250 dp wide row, clipped to a 50 dp rounded shape before the
        // background and click handler are applied, so the fill and ripple stay inside the pill.
        // The vertical padding comes after clickable, so the padded area is tappable too. The fill
        // is 30% white on dark themes and 30% black otherwise.
        buttonActions.forEach { buttonAction ->
            Row(
                modifier = Modifier
                    .padding(top = 15.dp)
                    .width(250.dp)
                    .clip(RoundedCornerShape(50.dp))
                    .background(if (themeColor.isDark) Color.White.copy(alpha = 0.3f) else Color.Black.copy(alpha = 0.3f))
                    .clickable(onClick = buttonAction.onClick)
                    .padding(vertical = 15.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Both icon and label use contentColor, and the icon has a null description, so
                // accessibility services announce only the title text.
                Icon(
                    painter = painterResource(id = buttonAction.icon),
                    contentDescription = null,
                    tint = themeColor.contentColor
                )
                Text(
                    text = stringResource(id = buttonAction.title),
                    color = themeColor.contentColor,
                    fontSize = 16.sp,
                    modifier = Modifier.padding(start = 15.dp)
                )
            }
        }
    }
}
