/*
 * Each show function packs the title and the message or text into a Bundle as the fragment's
 * arguments, stores the callback on the fragment, and shows it under a fixed tag. The fragment
 * rebuilds its AlertDialog from those arguments in onCreateDialog, so the text survives
 * re-creation. The callback lives only in a field and is not restored.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Small dialogs of the video library. A confirm dialog reports the string id of the button
 * pressed (android.R.string.ok or android.R.string.cancel); an input dialog reports the text
 * entered when OK is pressed.
 */
object DialogHelper {
    /**
     * Fixed tags let FragmentManager.findFragmentByTag locate a shown dialog of either kind.
     */
    const val TAG_CONFIRM = "confirm_dialog"
    const val TAG_INPUT = "input_dialog"

    @JvmStatic
    fun showConfirmDialog(
        title: String?,
        message: String,
        fragmentManager: FragmentManager,
        callback: DialogResultCallback<Int>?
    ) {
        val dialog = ConfirmDialog()
        dialog.arguments = Bundle().apply {
            putString("title", title)
            putString("message", message)
        }
        dialog.callback = callback
        dialog.show(fragmentManager, TAG_CONFIRM)
    }

    @JvmStatic
    fun showInputDialog(
        title: String?,
        text: String,
        fragmentManager: FragmentManager,
        callback: DialogResultCallback<String>?
    ) {
        val dialog = InputDialog()
        dialog.arguments = Bundle().apply {
            putString("title", title)
            putString("text", text)
        }
        dialog.callback = callback
        dialog.show(fragmentManager, TAG_INPUT)
    }

    class ConfirmDialog : DialogFragment() {
        internal var callback: DialogResultCallback<Int>? = null

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // A dialog re-created without its callback has nothing to report to.
            if (callback == null) showsDialog = false
            val args = requireArguments()
            return AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(android.R.string.ok) { _, _ -> callback?.onResult(android.R.string.ok) }
                .setNegativeButton(android.R.string.cancel) { _, _ -> callback?.onResult(android.R.string.cancel) }
                .create()
        }
    }

    class InputDialog : DialogFragment() {
        internal var callback: DialogResultCallback<String>? = null

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // Same rule as ConfirmDialog: without a callback the fragment shows no dialog.
            if (callback == null) showsDialog = false
            val args = requireArguments()
            val input = EditText(requireContext()).apply {
                // Giving the EditText an id lets the view hierarchy save and restore its text
                // across re-creation.
                id = android.R.id.edit
                setSingleLine()
                setText(args.getString("text"))
                // Selecting the starting text means the first keystroke replaces it.
                selectAll()
            }
            return AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setView(input)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    callback?.onResult(input.text.toString().trim())
                }
                .setNegativeButton(android.R.string.cancel, null)
                .create()
        }
    }
}
