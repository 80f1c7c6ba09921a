/*
 * Contract for a component that takes a DataSource, can be cancelled and released, and reports its
 * outcome through OnProviderListener, with default success and failure codes.
 */
package com.fenvaro.coplayer.provider;

import android.os.Bundle;

import com.fenvaro.coplayer.entity.DataSource;

public interface IDataProvider {

    void handleDataSource(DataSource dataSource);

    void cancel();

    void release();

    void setOnProviderListener(OnProviderListener onProviderListener);

    int CODE_PROVIDE_DATA_SUCCESS = 7;
    int CODE_PROVIDE_DATA_FAIL = -7;

    interface OnProviderListener {
        void onProvideDataStart();

        void onProvideDataSuccess(int what, Bundle bundle);

        void onProvideDataFail(int what, Bundle bundle);
    }
}
