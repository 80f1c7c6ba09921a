/*
 * Shows a full-width, bottom-anchored text input dialog that starts filled with a caller-set
 * string and hands the edited text back through a callback. Callers set the text and the submit
 * callback before showing. onCreate builds the views once and copies the stored text in, and show
 * copies it in again on every show, so the field always starts from the latest setText value.
 * onStart sizes and places the window each time the dialog starts.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.lyric.binding.CopyDialogBinding
import com.fenvaro.baselyric.utils.KeyboardUtils.showKeyboard

class InputDialog(context: Context, themeResId: Int = 0) : Dialog(context, themeResId) {
    /**
     * Null until the first show triggers onCreate.
     */
    private var binding: CopyDialogBinding? = null

    /**
     * Only stores the string; the field changes when the dialog is next shown, not immediately.
     */
    fun setText(text: CharSequence) {
        this.text = text.toString()
    }

    /**
     * Pads the root by the system-bar insets and returns CONSUMED so child views do not apply the
     * same insets again.
     */
    private fun applyInsetPadding(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        insets.getInsets(WindowInsetsCompat.Type.systemBars()).let {
            v.setPadding(it.left, it.top, it.right, it.bottom)
        }
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Receives the field's content when the import button is tapped, before the dialog is
     * dismissed; by default it does nothing.
     */
    private var onSubmit: (String) -> Unit = {}
    fun setOnSubmit(func: (String) -> Unit) {
        onSubmit = func
    }

    private var text = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        binding = CopyDialogBinding.inflate(layoutInflater).also { binding ->
            setContentView(binding.root)
            ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::applyInsetPadding)
            binding.etInput.setText(text)
            // Puts the cursor after the last character, e.g. offset 5 for "hello".
            binding.etInput.setSelection(text.length)
            binding.etInput.requestFocus()
            binding.etInput.showKeyboard()
            binding.btnCancel.setOnClickListener { dismiss() }
            binding.btnImport.setOnClickListener {
                onSubmit(binding.etInput.text.toString())
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        window?.apply {
            // Full width, content height, bottom gravity and a transparent background leave the
            // look of the sheet to the layout; the keyboard is kept visible and the window resizes
            // above it.
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.BOTTOM)
            setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            )
        }
    }

    /**
     * onCreate runs only once, so without this later shows would keep the old field content; after
     * super.show the binding exists, so on the first show the text is simply set twice.
     */
    override fun show() {
        super.show()
        binding?.let {
            it.etInput.setText(text)
            it.etInput.setSelection(text.length)
            it.etInput.requestFocus()
            it.etInput.showKeyboard()
        }

    }
}
