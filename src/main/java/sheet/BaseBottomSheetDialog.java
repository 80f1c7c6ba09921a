package sheet;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base of the app's bottom-sheet dialogs (details, tag edit, tips): each builds its content view
 * in its constructor and sets it on the dialog in onCreateDialog.
 */
public class BaseBottomSheetDialog extends BottomSheetDialogFragment {
}
