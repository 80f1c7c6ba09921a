/*
 * Forwards a provider's start, success and failure events to one optional listener, and drops each
 * event silently while no listener is set. Subclasses call the protected helpers. The one-argument
 * success and failure forms fill in the default result codes from IDataProvider.
 */
package com.fenvaro.coplayer.provider;

import android.os.Bundle;

public abstract class BaseDataProvider implements IDataProvider {
    private OnProviderListener onProviderListener;

    @Override
    public void setOnProviderListener(OnProviderListener onProviderListener) {
        this.onProviderListener = onProviderListener;
    }


    protected void onProvideDataStart() {
        if (onProviderListener != null) {
            onProviderListener.onProvideDataStart();
        }
    }

    /**
     * Example: onProvideDataSuccess(bundle) reaches the listener as onProvideDataSuccess(7,
     * bundle), because CODE_PROVIDE_DATA_SUCCESS is 7.
     */
    protected void onProvideDataSuccess(Bundle bundle) {
        onProvideDataSuccess(CODE_PROVIDE_DATA_SUCCESS, bundle);
    }

    protected void onProvideDataSuccess(int what, Bundle bundle) {
        if (onProviderListener != null) {
            onProviderListener.onProvideDataSuccess(what, bundle);
        }
    }

    /**
     * Uses CODE_PROVIDE_DATA_FAIL, so the listener receives what = -7.
     */
    protected void onProvideDataFail(Bundle bundle) {
        onProvideDataFail(CODE_PROVIDE_DATA_FAIL, bundle);
    }


    protected void onProvideDataFail(int what, Bundle bundle) {
        if (onProviderListener != null) {
            onProviderListener.onProvideDataFail(what, bundle);
        }
    }

}
