package com.fenvaro.tools.xpopup;

import android.content.Context;

import com.fenvaro.tools.xpopup.core.BasePopupView;

/**
 * Stand-in for XPopup (not served): the builder that configures a custom popup before it is
 * shown. Only the members the app calls.
 */
public final class XPopup {
    private XPopup() {
    }

    public static final class Builder {
        private boolean hasShadowBg = true;

        public Builder(Context context) {
        }

        /** Whether a dim background is drawn behind the popup. */
        public Builder hasShadowBg(boolean hasShadowBg) {
            this.hasShadowBg = hasShadowBg;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.setShadowBg(hasShadowBg);
            return popup;
        }
    }
}
