/*
 * Presents a dialog with three permission options, taking its layout and view ids from app.res; a
 * click on any button reports that option to the listener when one is set, then closes the dialog.
 * Views are bound in onCreate, so the lateinit fields cannot be used before the dialog is created.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import app.res.LayoutRes
import app.res.ViewIds

class PermissionSelectDialog (context: Context) : Dialog(context) {
    private var listener: PermissionSelectListener? = null
    private lateinit var tvTitle: TextView
    private lateinit var btnChooseMedia: Button
    private lateinit var btnAllowAll: Button
    private lateinit var btnDenyOthers: Button
    
    interface PermissionSelectListener {
        fun onChooseMedia()
        fun onAllowAll()
        fun onDenyOthers()
    }
    
    /**
     * Replaces any earlier listener; passing null keeps the buttons working, but they only
     * dismiss.
     */
    fun setListener(listener: PermissionSelectListener?) {
        this.listener = listener
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.permission_select_dialog)
        
        window?.setBackgroundDrawable(ColorDrawable())
        // Dims the activity behind to half strength while the window's own background is cleared
        // to transparent.
        window?.setDimAmount(0.5f)
        
        tvTitle = findViewById(ViewIds.tvTitle)
        btnChooseMedia = findViewById(ViewIds.btnChooseMedia)
        btnAllowAll = findViewById(ViewIds.btnAllowAll)
        btnDenyOthers = findViewById(ViewIds.btnDenyOthers)
        
        btnChooseMedia.setOnClickListener {
            listener?.onChooseMedia()
            dismiss()
        }
        
        btnAllowAll.setOnClickListener {
            listener?.onAllowAll()
            dismiss()
        }
        
        btnDenyOthers.setOnClickListener {
            listener?.onDenyOthers()
            dismiss()
        }
    }
}
