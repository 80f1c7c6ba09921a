/*
 * Reports whether an object is a RecoverableSecurityException; null or any other type gives false.
 */
package com.fenvaro.videolibrary.ui.toggle;

import android.app.RecoverableSecurityException;

public abstract class RecoverableSecurityChecks {
    public static boolean isRecoverableSecurityException(Object e) {
        return e instanceof RecoverableSecurityException;
    }
}
