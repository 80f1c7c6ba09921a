package com.fenvaro.tools.xpopup.impl;

import android.content.Context;

import com.fenvaro.tools.xpopup.core.BasePopupView;

/**
 * Stand-in for XPopup's centred popup (not served): a BasePopupView whose content sits in the
 * middle of the screen.
 */
public abstract class CenterPopupView extends BasePopupView {
    /**
     * XPopup's CenterPopupView supplies its own centring container layout, but this stub leaves
     * getInnerLayoutId at 0, so a subclass must override it for show() to centre its content.
     */
    public CenterPopupView(Context context) {
        super(context);
    }
}
