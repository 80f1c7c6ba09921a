/*
 * Base bottom-sheet dialog fragment that uses the Material light bottom-sheet theme, resizes the
 * window for the keyboard, and caps the sheet at 90% of the screen height.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.WindowManager
import android.widget.FrameLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenvaro.baselyric.utils.StatusBarHelper

open class SheetDialogFragment : BottomSheetDialogFragment() {
    private fun setupBottomSheet(dialog: BottomSheetDialog, fragment: SheetDialogFragment, dialogInterface: DialogInterface) {
        // The sheet view is looked up once the dialog is shown; if it is not found, no height
        // limit is set.
        dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let { sheet ->
            BottomSheetBehavior.from(sheet).apply {
                // For a 2400 px screen this gives 2160 px; toInt drops any fraction.
                maxHeight = (StatusBarHelper.getScreenHeight(fragment.requireContext()) * 0.9).toInt()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener {
                setupBottomSheet(this, this@SheetDialogFragment, it)
            }
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style is in place before onCreateDialog builds the dialog.
        setStyle(STYLE_NORMAL, R.style.Theme_Design_Light_BottomSheetDialog)
    }
}
