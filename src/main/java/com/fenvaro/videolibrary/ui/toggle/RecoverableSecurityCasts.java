/*
 * Casts any object to RecoverableSecurityException, throwing ClassCastException for any other
 * type; null passes through as null.
 */
package com.fenvaro.videolibrary.ui.toggle;

import android.app.RecoverableSecurityException;

public abstract class RecoverableSecurityCasts {
    public static RecoverableSecurityException toRecoverableSecurityException(Object e) {
        return (RecoverableSecurityException) e;
    }
}
