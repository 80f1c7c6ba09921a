/*
 * Provides a telemetry client whose sendTelemetry wraps the given TelemetryData in a
 * TelemetryRequestOp. It tags the call with the CLIENT_TELEMETRY features, passes it to the
 * inherited d, and returns the resulting task. All instances share one static api object built
 * from ClientTelemetryFactory and a key, and that factory supplies the TelemetryServiceClient the
 * operation later runs against.
 */
package app.telemetry;

import android.content.Context;

import client.TelemetryClient;
import client.TelemetryOptions;

import com.google.android.gms.common.internal.TelemetryData;

import api.ServiceCall;

import features.TelemetryFeatures;

import tasks.ResultTask;

public final class ClientTelemetryClient extends com.google.android.gms.common.api.e_2 implements TelemetryClient {
    public static final int defaultIndex = 0;
    private static final com.google.android.gms.common.api.a_2.g_2 clientKey = new com.google.android.gms.common.api.a_2.g_2();
    private static final com.google.android.gms.common.api.a_2.a_3 clientBuilder = new ClientTelemetryFactory();
    /**
     * Declared after clientKey and clientBuilder because static fields initialize in textual
     * order; placed above them, it would receive nulls for both.
     */
    private static final com.google.android.gms.common.api.a_2 api = new com.google.android.gms.common.api.a_2("ClientTelemetry.API", clientBuilder, clientKey);

    public ClientTelemetryClient(Context context, TelemetryOptions options) {
        super(context, api, options, com.google.android.gms.common.api.e_2.a_2.c);
    }

    @Override
    public final ResultTask sendTelemetry(TelemetryData telemetryData) {
        ServiceCall.Builder builder = ServiceCall.builder();
        builder.setFeatures(TelemetryFeatures.CLIENT_TELEMETRY);
        builder.setAutoResolve(false);
        builder.setOperation(new TelemetryRequestOp(telemetryData));
        return d(builder.build());
    }
}
