/*
 * Describes the connection to the client telemetry service, supplying the options as a Bundle, the
 * interface descriptor and start action strings, the feature list and fixed numbers. It also turns
 * the bound IBinder into the ClientTelemetryService that TelemetryRequestOp calls.
 * ClientTelemetryFactory creates a new one for each connection.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import client.ClientConfig;
import client.TelemetryOptions;

import com.google.android.gms.common.Feature;

import api.ConnectionFailureListener;
import api.ConnectionListener;

import features.TelemetryFeatures;

public final class TelemetryServiceClient extends com.google.android.gms.common.internal.c_2 {
    private final TelemetryOptions argsProvider;

    public TelemetryServiceClient(Context context, Looper looper, ClientConfig configuration, TelemetryOptions argsProvider, ConnectionListener connectionCallbacks, ConnectionFailureListener connectionFailedListener) {
        super(context, looper, 270, configuration, connectionCallbacks, connectionFailedListener);
        this.argsProvider = argsProvider;
    }

    @Override
    protected final Bundle A() {
        // Forwards the options held since construction; a null options object would throw
        // NullPointerException here.
        return this.argsProvider.toBundle();
    }

    @Override
    protected final String E() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    protected final IInterface s(IBinder binder) {
        IInterface tmp;
        // A null binder yields null rather than a wrapper.
        if (binder == null) {
            tmp = null;
        } else {
            // Uses the same descriptor string that E returns, so the two must stay equal.
            // queryLocalInterface returns null for a binder from another process, so such a binder
            // falls through to the wrapping branch.
            tmp = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
            if (!(tmp instanceof ClientTelemetryService)) {
                tmp = new ClientTelemetryService(binder);
            } else {
                tmp = (IInterface) tmp;
            }
        }
        return tmp;
    }

    @Override
    protected final String F() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final int k() {
        return 203400000;
    }

    @Override
    protected final boolean I() {
        return true;
    }

    @Override
    public final Feature[] v() {
        return TelemetryFeatures.CLIENT_TELEMETRY_FEATURES;
    }
}
