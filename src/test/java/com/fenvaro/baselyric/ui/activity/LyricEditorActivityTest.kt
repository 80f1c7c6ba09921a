/*
 * Drives the Compose lyric editor through its semantics tree rather than through views. The test
 * seeds song 7's lyric file, prepares the library and opens the editor. It then takes the Compose
 * root from the content view and walks every unmerged semantics node. After waiting for the text
 * field to show the file's text, it replaces that text with the SetText action and clicks the node
 * labelled with the save string. Last, it checks the file on disk and LyricRepository.
 */
package com.fenvaro.baselyric.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.res2.StringIds
import com.fenvaro.baselyric.utils.KeyboardUtils
import com.fenvaro.lyriclibrary.utils.LyricLibraryManager
import com.fenvaro.lyriclibrary.utils.LyricRepository
import launch.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Editing a song's lyric text in LyricEditorActivity and saving it writes the song's lyric. */
@RunWith(RobolectricTestRunner::class)
class LyricEditorActivityTest {

    @get:Rule
    val screens = Screens()

    /**
     * Depth-first, parent before children, with the given node first.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    @Test
    fun editedLyricTextIsSaved() {
        val context: Context = RuntimeEnvironment.getApplication()
        KeyboardUtils.saveLrcText(context, 7L, "[00:01.00]old line\n")
        LyricLibraryManager.getInstance().prepare(context, 7L)
        val intent = Intent(context, LyricEditorActivity::class.java).putExtra("musicId", 7L)
        val activity = screens.open(LyricEditorActivity::class.java, intent)
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        // The Compose view sits two levels down inside the content frame; the casts fail if the
        // layout nests it differently.
        val root = (content.getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest
        fun all() = nodes(root.semanticsOwner.unmergedRootSemanticsNode)
        // The editable field is the first node that offers SetText; it is looked up again on each
        // call so its config reflects the current state.
        fun field() = all().first { it.config.contains(SemanticsActions.SetText) }

        val end = System.currentTimeMillis() + 10_000
        // Polls until the field shows text, for at most ten seconds, because the loaded text may
        // only arrive after the first frame.
        while (field().config.getOrNull(SemanticsProperties.EditableText)?.text.isNullOrEmpty() &&
            System.currentTimeMillis() < end
        ) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("[00:01.00]old line\n", field().config[SemanticsProperties.EditableText].text)

        val edited = "[00:01.00]new line\n[00:03.00]second\n"
        field().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(edited))
        shadowOf(Looper.getMainLooper()).idle()
        val save = context.getString(StringIds.fenvaro_save)
        // Found by the localized save string, matched against any of the node's text entries.
        val saveButton = all().first {
            it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == save } == true
        }
        saveButton.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertEquals(edited, KeyboardUtils.getLrcFile(context, 7L).readText())
        // 3500 ms is after the 3.00 s line, so the edited second line is current.
        assertEquals("second", LyricRepository.lineAt(3_500)!!.text)
    }
}
