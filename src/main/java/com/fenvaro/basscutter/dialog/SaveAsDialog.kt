/*
 * Modal dialog that collects a file name and output format, then hands the name, full path and
 * extension to the caller's SaveCallback; it writes no audio itself. When created, it prefills the
 * input off the main thread with "<type>_<defTitle>" plus a "(n)" counter, chosen so no file with
 * the current extension exists under the storage root. A popup switches the extension among mp3,
 * wav and ogg, which changes the path checked at confirm. Confirm validates the name, makes sure
 * the root directory exists and rejects an existing file before calling back and dismissing.
 */
package com.fenvaro.basscutter.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.ui.CommonUtils
import com.fenvaro.basscutter.BassCutterStrings
import com.fenvaro.basscutter.ColorRes
import com.fenvaro.basscutter.DrawableRes
import com.fenvaro.basscutter.StoragePaths
import com.fenvaro.basscutter.StyleRes
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.cutter.binding.SaveAsDialogBinding

class SaveAsDialog(
    private val activity: ComponentActivity,
    private val defTitle: String,
    private val type: String,
    private val callback: SaveCallback,
) : Dialog(activity) {

    private lateinit var binding: SaveAsDialogBinding
    /**
     * Read by findUniqueName and saveWithName and changed only by onFormatSelected, so the
     * prefilled name was checked against mp3 alone.
     */
    private var extension = "mp3"

    // Appends "(n)" with a growing n until no file with that name exists.
    private fun findUniqueName(base: String, suffix: Int): String {
        // With type "bass", base "Intro", and bass_Intro.mp3 and bass_Intro(1).mp3 present, suffix
        // 0 and 1 both exist, so "bass_Intro(2)" is returned; each existing file adds one
        // recursion level.
        val candidate = if (suffix == 0) "${type}_$base" else "${type}_$base($suffix)"
        val path = "${StoragePaths.root.path()}/$candidate.$extension"
        return if (fileExists(path)) findUniqueName(base, suffix + 1) else candidate
    }

    private fun setupViews() {
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(s)) {
                    CommonUtils.setClearButton(binding.etInput, DrawableRes.cutter_ic_clean, false)
                    applyConfirmState(binding.tvConfirm, false, ContextCompat.getColor(context, ColorRes.cutter_text_color_off))
                } else {
                    CommonUtils.setClearButton(binding.etInput, DrawableRes.cutter_ic_clean, true)
                    applyConfirmState(binding.tvConfirm, true, ContextCompat.getColor(context, ColorRes.cutterAccent))
                }
            }
        })
        // File checks run on the Default dispatcher to keep disk access off the UI thread, and the
        // result is posted back to Main because views may only be touched there; the job is tied
        // to the activity's lifecycle, not the dialog's.
        activity.lifecycleScope.launch(Dispatchers.Default) {
            val name = findUniqueName(defTitle, 0)
            withContext(Dispatchers.Main) {
                binding.etInput.setText(name)
                binding.etInput.setSelection(binding.etInput.text.length)
            }
        }
        // Shows the default extension before the menu is ever opened.
        binding.tvFormat.text = extension
        binding.tvFormat.setOnClickListener { onFormatClick(it) }
        binding.tvCancel.setOnClickListener { onCancelClick(it) }
        binding.tvConfirm.setOnClickListener { onConfirmClick(it) }
    }

    private fun onFormatClick(v: View) = showFormatMenu(v)
    private fun onCancelClick(v: View) = dismiss()

    private fun onConfirmClick(v: View) {
        val name = binding.etInput.text.toString()
        when {
            // Catches whitespace-only names that the watcher left enabled.
            name.trim().isEmpty() ->
                Toast.makeText(context, BassCutterStrings.name_can_not_empty, Toast.LENGTH_SHORT).show()
            !CommonUtils.isValidFileName(name) ->
                Toast.makeText(context, BassCutterStrings.photos_printingskus_photobook_buyflow_gift_message_character_unsupported, Toast.LENGTH_SHORT).show()
            else -> saveWithName(name)
        }
    }

    private fun fileExists(path: String): Boolean = File(path).exists()

    private fun saveWithName(name: String) {
        val root = StoragePaths.root
        val dir = File(root.path())
        // Creates the root and any missing parents so the caller gets a path whose directory
        // exists.
        if (!dir.exists()) dir.mkdirs()
        // Name "mix" with extension "wav" gives root/mix.wav; this check repeats the prefill's
        // uniqueness test because the format may have changed since.
        val path = "${root.path()}/$name.$extension"
        if (fileExists(path)) {
            Toast.makeText(context, BassCutterStrings.music_eq_name_already_exists, Toast.LENGTH_SHORT).show()
            return
        }
        // The callback receives the current extension as its codec argument and runs before the
        // dialog closes.
        callback.onSaved(name, path, extension)
        dismiss()
    }

    private fun applyConfirmState(tv: TextView, enabled: Boolean, color: Int) {
        tv.setTextColor(color)
        tv.isEnabled = enabled
    }

    private fun showFormatMenu(anchor: View) {
        val popup = PopupMenu(activity, anchor, 0, 0, StyleRes.Cutter_PopupMenuStyle)
        // The item ids 0, 1 and 2 are what onFormatSelected switches on, so labels and ids must
        // stay paired.
        popup.menu.add(0, 0, 0, "mp3")
        popup.menu.add(0, 1, 0, "wav")
        popup.menu.add(0, 2, 0, "ogg")
        popup.setOnMenuItemClickListener(::onFormatSelected)
        popup.show()
    }

    private fun onFormatSelected(item: MenuItem): Boolean {
        // An unmatched id leaves the extension unchanged; returning true marks the click as
        // handled.
        when (item.itemId) {
            0 -> extension = "mp3"
            1 -> extension = "wav"
            2 -> extension = "ogg"
        }
        binding.tvFormat.text = extension
        return true
    }

    /**
     * Every close route goes through here, so the keyboard is hidden first.
     */
    override fun dismiss() {
        CommonUtils.hideKeyboard(binding.etInput)
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SaveAsDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Back presses and outside touches do not close it; only the buttons do.
        setCancelable(false)
        setupViews()
    }

    override fun onStart() {
        super.onStart()
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.CENTER)
            // Width is 90% of the activity's screen width, and -2 is WRAP_CONTENT for the height.
            setLayout((activity.resources.displayMetrics.widthPixels * 0.9f).toInt(), -2)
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
    fun interface SaveCallback {
        fun onSaved(name: String, path: String, codec: String)
    }
}
