/*
 * Shows a modal dialog offering three permission choices; each button forwards its choice to the
 * listener, if any, and then dismisses the dialog. The view fields are lateinit and bound in
 * onCreate, so they can only be used after the dialog has been created.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import app.resources.LayoutIds
import app.resources.ResourceIds

class PermissionSelectAltDialog (context: Context) : Dialog(context) {
    private var listener: PermissionSelectAltListener? = null
    private lateinit var tvTitle: TextView
    private lateinit var btnChooseMedia: Button
    private lateinit var btnAllowAll: Button
    private lateinit var btnDenyOthers: Button
    
    interface PermissionSelectAltListener {
        fun onChooseMedia()
        fun onAllowAll()
        fun onDenyOthers()
    }
    
    /**
     * The listener is read at click time, so it may be set before or after show; with null, the
     * buttons only dismiss.
     */
    fun setListener(listener: PermissionSelectAltListener?) {
        this.listener = listener
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.permission_select_dialog)
        
        // A no-argument ColorDrawable is transparent, so only the layout's own background shows,
        // over a half-strength dim behind the dialog.
        window?.setBackgroundDrawable(ColorDrawable())
        window?.setDimAmount(0.5f)
        
        tvTitle = findViewById(ResourceIds.tvTitle)
        btnChooseMedia = findViewById(ResourceIds.btnChooseMedia)
        btnAllowAll = findViewById(ResourceIds.btnAllowAll)
        btnDenyOthers = findViewById(ResourceIds.btnDenyOthers)
        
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
