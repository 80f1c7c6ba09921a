/*
 * Provides a full-screen Compose editor that loads a media file's lyric text, tracks whether it
 * was edited, and saves or discards it. LyricEditor owns the text state. A keyed effect reads the
 * lyric file on the IO dispatcher into the field, and a second effect sets hasChanged once the
 * text differs from the loaded string. That flag drives the Save pill in the top bar and the back
 * path, which asks for confirmation through a sheet before finishing the activity. LyricTextField
 * draws the text and scrolls to keep the cursor visible, using the last text layout it received.
 */
package com.fenvaro.baselyric.ui.compose

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.fenvaro.baselyric.utils.KeyboardUtils
import com.fenvaro.baselyric.utils.KeyboardUtils.showToast
import com.fenvaro.baselyric.utils.LyricResultHub
import com.fenvaro.baselyric.utils.SaveType
import com.fenvaro.lyriclibrary.utils.LyricFileUtils
import com.fenvaro.lyriclibrary.utils.LyricManager
import com.belvabex.lib_compose.utils.Sheet
import com.belvabex.lib_compose.utils.roundClickable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.res2.ColorRes
import app.res2.ResourceIds
import app.res2.StringIds
import theme.LyricColors

/**
 * Lyric editor screen that loads, edits and saves the lyric of a media file
 *
 *
 * @param musicId media file ID
 * @param colors color configuration
 */
@Composable
fun LyricEditor(
    musicId: Long,
    colors: LyricColors = LyricColors.defaults(),
) {

    // Assumes the composition is hosted by an Activity, so the cast throws for any other Context.
    // The activity is needed to finish the screen and to read and write the lyric file.
    val activity = LocalContext.current as Activity
    // Destructured into the current value and its setter, so the setter can be passed straight to
    // the text field and to the loader.
    val (value, onValueChange) = remember { mutableStateOf(TextFieldValue()) }
    // Holds the text as last loaded from disk. It is the baseline the change check compares
    // against.
    var lyricString by remember { mutableStateOf("") }
    var hasChanged by remember { mutableStateOf(false) }
    // Built on every composition. Confirming the sheet finishes the activity without saving.
    val notSaveTipState = NotSaveTipDialog(
        colors = colors,
        onDialogConfirm = {
            activity.finish()
        },
    )

    // Shared by the system back gesture and the close icon, so both follow one rule: leave
    // silently when nothing was edited, otherwise ask first.
    fun handleBack() {
        if (hasChanged) {
            notSaveTipState.show()
        } else {
            activity.finish()
        }
    }

    BackHandler {
        handleBack()
    }

    // Keyed on musicId, so a new ID reloads the file and marks the editor as unchanged again.
    LaunchedEffect(musicId) {
        // Marks the pending result as an edit before the file is read.
        LyricResultHub.getInstance().setSaveType(SaveType.Edit)
        withContext(Dispatchers.IO) {
            val lyricFile = KeyboardUtils.getLrcFile(activity, musicId)
            lyricString = LyricFileUtils.readLyric(lyricFile)
            onValueChange(TextFieldValue(text = lyricString))
            // Cleared after both writes, so the loaded text itself never counts as an edit.
            hasChanged = false
        }
    }

    // Once the text differs from the loaded lyric, the editor counts as changed
    if (!hasChanged) {
        // Keyed on the text, so it reruns on each edit. For example, loading "a" and then typing
        // "ab" sets the flag. Once the flag is set, the enclosing if drops this effect, and the
        // flag stays true until a reload clears it.
        LaunchedEffect(value.text) {
            if (value.text != lyricString) {
                hasChanged = true
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.backgroundColor)
            .imePadding()
            .statusBarsPadding()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .padding(horizontal = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(id = ResourceIds.round_close),
                tint = colors.contentColor,
                modifier = Modifier
                    .roundClickable(onClick = ::handleBack)
                    .padding(5.dp),
                contentDescription = null
            )
            Text(
                text = stringResource(StringIds.lyrics_edit),
                color = colors.contentColor,
                fontSize = 20.sp,
                modifier = Modifier
                    .padding(horizontal = 10.dp)
                    .weight(1f),
            )
            // Save appears only after an edit, so an untouched lyric is never written back from
            // here.
            if (hasChanged) {
                Text(
                    text = stringResource(StringIds.fenvaro_save),
                    color = colors.onAccentColor,
                    fontSize = 15.sp,
                    lineHeight = 15.sp,
                    modifier = Modifier
                        .clip(RoundedCornerShape(50.dp))
                        .background(colors.accentColor)
                        .clickable {
                            // Saves the text currently in the field, not the loaded lyricString.
                            saveLyric(activity, musicId, value)
                        }
                        .padding(horizontal = 15.dp, vertical = 5.dp),
                    )
            }
        }
        LyricTextField(
            modifier = Modifier.fillMaxSize(),
            textColor = colors.contentColor,
            cursorColor = colors.accentColor,
            value = value,
            onValueChange = onValueChange
        )
    }
}

@Composable
private fun NotSaveTipDialog(
    colors: LyricColors = LyricColors.defaults(),
    onDialogConfirm: () -> Unit = {},
): Sheet = createConfirmDialog(
    title = stringResource(StringIds.lyrics_not_save_title),
    message = stringResource(StringIds.lyrics_not_save_message),
    colors = colors,
    onOk = onDialogConfirm,
)

/**
 * Writes the text to the lyric file, then passes it to LyricManager for musicId and confirms with
 * a toast. The activity is finished only after both save calls return.
 */
private fun saveLyric(
    activity: Activity,
    musicId: Long,
    value: TextFieldValue,
) {
    KeyboardUtils.saveLrcText(activity, musicId, value.text)
    LyricManager.getInstance().updateLyric(activity, musicId, value.text)
    activity.showToast(StringIds.fenvaro_saved)
    activity.finish()
}

/**
 * Text input box
 *
 *
 * @param textColor text color
 * @param cursorColor cursor and selection color
 * @param value internal lyric content
 * @param onValueChange internal lyric content change callback
 */
@Composable
private fun LyricTextField(
    modifier: Modifier = Modifier,
    textColor: Color = Color.White,
    cursorColor: Color = colorResource(ColorRes.colorAccent),
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit
) {

    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    val focusRequester = remember { FocusRequester() }
    // Null until the first text layout arrives. Until then autoScrollToCursor does nothing.
    var textLayoutResult by remember { mutableStateOf<TextLayoutResult?>(null) }

    // Scrolls down when the cursor lies below the visible area
    fun autoScrollToCursor(coordinates: LayoutCoordinates) {
        textLayoutResult?.let { layoutResult ->
            val cursorRect = layoutResult.getCursorRect(value.selection.end)
            // The coordinates come from the modifier placed before verticalScroll, so their height
            // is the visible viewport, while the cursor rect is in full text coordinates. Adding
            // the cursor height keeps one line of margin below it. For example, a cursor bottom of
            // 900px with height 40px in an 800px viewport gives a target of 140.
            val targetScroll = (cursorRect.bottom + cursorRect.height - coordinates.size.height).toInt()
            // Only scrolls down. A cursor above the visible area is left where it is.
            if (targetScroll > scrollState.value) {
                coroutineScope.launch {
                    scrollState.scrollTo(targetScroll)
                }
            }
        }
    }

    // Runs once when the field enters composition, so the keyboard target is ready without a tap.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    // Containers and indicators are transparent so the editor background shows through. Selection
    // uses the cursor color at 20% alpha, and a 2.em line height gives 36sp lines at 18sp.
    // onTextLayout stores each new layout for the cursor scroll.
    EditorTextField(
        modifier = modifier
            .focusRequester(focusRequester)
            .onGloballyPositioned {
                // Reruns whenever the field is repositioned or resized, such as when the parent's
                // imePadding shrinks it for the keyboard.
                autoScrollToCursor(it)
            }
            .verticalScroll(state = scrollState)
            ,
        value = value,
        onValueChange = onValueChange,
        textStyle = TextStyle(
            color = textColor,
            fontSize = 18.sp,
            lineHeight = 2.em
        ),
        colors = TextFieldDefaults.colors(
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            disabledContainerColor = Color.Transparent,
            errorContainerColor = Color.Transparent,
            cursorColor = cursorColor,
            selectionColors = TextSelectionColors(
                handleColor = cursorColor,
                backgroundColor = cursorColor.copy(alpha = 0.2f)
            ),
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
            errorIndicatorColor = Color.Transparent,
        ),
        onTextLayout = {
            textLayoutResult = it
        }
    )
}
