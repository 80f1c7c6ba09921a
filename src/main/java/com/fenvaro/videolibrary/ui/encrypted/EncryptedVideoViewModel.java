/*
 * Lifecycle-scoped ViewModel holding two boolean UI flags so they survive configuration changes;
 * visible starts true, unlocked starts false, and both change only through the setters.
 */
package com.fenvaro.videolibrary.ui.encrypted;

import androidx.lifecycle.ViewModel;

public final class EncryptedVideoViewModel extends ViewModel {

    private boolean visible = true;
    private boolean unlocked;

    public final boolean getUnlocked() {
        return this.unlocked;
    }

    public final boolean getVisible() {
        return this.visible;
    }

    public final void setUnlocked(boolean z) {
        this.unlocked = z;
    }

    public final void setVisible(boolean z) {
        this.visible = z;
    }
}
