/*
 * Builds connection clients for the telemetry api: each call to b returns a new
 * TelemetryServiceClient carrying the caller's options and listeners.
 */
package app.telemetry;

import android.content.Context;
import android.os.Looper;

import client.ClientConfig;
import client.TelemetryOptions;

import api.ConnectionFailureListener;
import api.ConnectionListener;

final class ClientTelemetryFactory extends com.google.android.gms.common.api.a_2.a_3 {
    @Override
    public final com.google.android.gms.common.api.a_2.f_2 b(Context context, Looper looper, ClientConfig config, Object obj, ConnectionListener connectionListener, ConnectionFailureListener failureListener) {
        // obj must be a TelemetryOptions or null; an object of any other type throws
        // ClassCastException here.
        return new TelemetryServiceClient(context, looper, config, (TelemetryOptions) obj, connectionListener, failureListener);
    }
}
