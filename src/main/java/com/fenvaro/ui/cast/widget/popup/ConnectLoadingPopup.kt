/*
 * Centered popup shown while connecting to a device: it plays a Lottie loading animation, shows a
 * connecting message with the device name, and offers a close card that runs the caller's callback
 * and dismisses. The base popup drives it through overridden hooks, and initViews must bind the
 * lateinit views before the other hooks touch them.
 */
package com.fenvaro.ui.cast.widget.popup

import android.content.Context
import android.graphics.Color
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.airbnb.lottie.LottieAnimationView
import com.fenvaro.tools.xpopup.core.BasePopupView
import com.fenvaro.tools.xpopup.impl.CenterPopupView
import musicplayer.bass.equalizer.R
import com.google.android.material.card.MaterialCardView
import com.fenvaro.tools.xpopup.XPopup
import callback.Callback

class ConnectLoadingPopup(
    context: Context,
    private val deviceName: String?,
    private val callback: Callback?
) :
    CenterPopupView(context) {

    private lateinit var loadingView: LottieAnimationView
    private lateinit var deviceNameTv: AppCompatTextView
    private lateinit var closeLayout: MaterialCardView

    companion object {
        /**
         * Wraps the popup in an XPopup builder with the shadow background turned off.
         */
        fun create(context: Context, deviceName: String?, callback: Callback): BasePopupView {
            return XPopup.Builder(context)
                .hasShadowBg(false)
                .asCustom(
                    ConnectLoadingPopup(context, deviceName, callback)
                )
        }
    }

    /**
     * With a null deviceName the text view keeps its layout text; a name such as "TV" gives the
     * connecting string followed by "TV ...".
     */
    override fun showConnectingText() {
        super.showConnectingText()
        deviceName?.let {
            val text = (context.getString(R.string.cast2_connecting_to) + it + " ...")
            deviceNameTv.text = text
        }
    }

    /**
     * The callback runs before the animation is stopped and the popup dismissed.
     */
    private fun onCloseClick(v: View) {
        callback?.invoke()
        loadingView.cancelAnimation()
        dismiss()
    }

    override fun initListeners() {
        super.initListeners()
        // Touches outside do not cancel the popup, so by touch only the close card closes it.
        setOutsideCancel(false)
        closeLayout.setOnClickListener { onCloseClick(it) }
    }

    override fun initViews() {
        loadingView = requireViewById<LottieAnimationView>(R.id.loading_view)
        deviceNameTv = requireViewById<AppCompatTextView>(R.id.device_name_tv)
        closeLayout = requireViewById<MaterialCardView>(R.id.close_layout)
        // PopupConfig decides whether the close card is transparent or a fixed gray.
        if (PopupConfig.isTransparentCloseLayout) {
            closeLayout.setCardBackgroundColor(Color.TRANSPARENT)
        } else {
            closeLayout.setCardBackgroundColor(Color.parseColor("#969698"))
        }
    }

    override fun startLoadingAnimation() {
        super.startLoadingAnimation()
        loadingView.playAnimation()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_connect_loading
    }

    override fun getInnerLayoutId(): Int {
        return R.layout.popup_base_device_connect
    }

    /**
     * Stops the animation so it does not keep running after the popup is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        loadingView.cancelAnimation()
    }

}
