/*
 * Modal dialog that renames one audio file, known by its media id and current path, keeping its
 * codec as the new extension. Dialog.show runs onCreate on first display, which inflates the
 * binding and calls setupViews to install the input watcher, prefill the current title and wire
 * both buttons. A confirm passes through an unchanged-name exit, then the empty and invalid-name
 * checks, then a collision check under the storage root, before CommonUtils.renameAudioFile does
 * the work. Only a successful rename reaches the callback, and the dialog closes after success or
 * failure.
 */
package com.fenvaro.basscutter.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.ui.CommonUtils
import com.fenvaro.basscutter.BassCutterStrings
import com.fenvaro.basscutter.ColorRes
import com.fenvaro.basscutter.DrawableRes
import com.fenvaro.basscutter.StoragePaths
import java.io.File
import app.cutter.binding.RenameDialogBinding

class RenameDialog(
    context: Context,
    private val mediaId: Long,
    private val title: String,
    private val path: String,
    private val codec: String,
    private val callback: RenameCallback,
) : Dialog(context) {

    /**
     * Assigned in onCreate, so show, dismiss and every handler depend on onCreate having run
     * first; an earlier access throws for an uninitialized lateinit.
     */
    private lateinit var binding: RenameDialogBinding

    private fun setupViews() {
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // The setText call further down also passes through here, so the clear button and
            // confirm state match the prefilled title before the user types.
            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(s)) {
                    CommonUtils.setClearButton(binding.etInput, DrawableRes.cutter_ic_clean, false)
                    // An empty field greys out and disables confirm; a whitespace-only field still
                    // counts as non-empty here, which is why onConfirmClick trims again.
                    applyConfirmState(binding.tvConfirm, false, ContextCompat.getColor(context, ColorRes.cutter_text_color_off))
                } else {
                    CommonUtils.setClearButton(binding.etInput, DrawableRes.cutter_ic_clean, true)
                    applyConfirmState(binding.tvConfirm, true, ContextCompat.getColor(context, ColorRes.cutterAccent))
                }
            }
        })
        binding.etInput.setText(title)
        binding.etInput.setSelection(binding.etInput.text.length)

        binding.tvCancel.setOnClickListener { onCancelClick(it) }
        binding.tvConfirm.setOnClickListener { onConfirmClick(it) }
    }

    private fun onCancelClick(v: View) = dismiss()

    private fun onConfirmClick(v: View) {
        val newName = binding.etInput.text.toString()
        // The comparison is exact, so "Song" against "Song " is treated as a change and goes on to
        // validation.
        if (TextUtils.equals(title, newName)) {
            dismiss()
            return
        }
        when {
            // Catches whitespace-only names that the watcher left enabled.
            newName.trim().isEmpty() ->
                Toast.makeText(context, BassCutterStrings.name_can_not_empty, Toast.LENGTH_SHORT).show()
            !CommonUtils.isValidFileName(newName) ->
                Toast.makeText(context, BassCutterStrings.photos_printingskus_photobook_buyflow_gift_message_character_unsupported, Toast.LENGTH_SHORT).show()
            else -> renameFile(newName)
        }
    }

    private fun fileExists(path: String): Boolean = File(path).exists()

    private fun renameFile(newName: String) {
        // The target always sits under the storage root, not in the original file's folder;
        // newName "take2" with codec "mp3" becomes root/take2.mp3.
        val newPath = StoragePaths.root.path() + "/" + newName + "." + codec
        // Refuses to overwrite and leaves the dialog open so the user can pick another name.
        if (fileExists(newPath)) {
            Toast.makeText(context, BassCutterStrings.music_eq_name_already_exists, Toast.LENGTH_SHORT).show()
            return
        }
        val newFileName = "$newName.$codec"
        val success = CommonUtils.renameAudioFile(context, mediaId, path, newPath, newName, newFileName)
        if (success) {
            Toast.makeText(context, BassCutterStrings.music_eq_lbl_rename_file_success, Toast.LENGTH_SHORT).show()
            callback.onRenamed(newName, newPath)
        } else {
            Toast.makeText(context, BassCutterStrings.music_eq_lbl_rename_file_failed, Toast.LENGTH_SHORT).show()
        }
        // Reached after both success and failure, but not after a name collision.
        dismiss()
    }

    private fun applyConfirmState(tv: TextView, enabled: Boolean, color: Int) {
        tv.setTextColor(color)
        tv.isEnabled = enabled
    }

    /**
     * Every close route, from the buttons or after a rename, goes through here, so the keyboard is
     * always hidden first.
     */
    override fun dismiss() {
        CommonUtils.hideKeyboard(binding.etInput)
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RenameDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Back presses and outside touches do not close it; only the two buttons do.
        setCancelable(false)
        setupViews()
    }

    override fun onStart() {
        super.onStart()
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.CENTER)
            // Width is 90% of the screen (1080 px gives 972), and -2 is WRAP_CONTENT for the
            // height.
            setLayout((this@RenameDialog.context.resources.displayMetrics.widthPixels * 0.9f).toInt(), -2)
        }
    }

    override fun show() {
        super.show()
        // Runs after super.show, which has already created the binding on first display.
        CommonUtils.requestFocusDelayed(binding.etInput)
    }

    /**
     * Declared as a fun interface so callers can pass a lambda.
     */
    fun interface RenameCallback {
        fun onRenamed(name: String, path: String)
    }
}
