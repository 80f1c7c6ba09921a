/*
 * Carries one TelemetryData to the telemetry service: execute logs it through the connected
 * client's service interface, then completes the task with a null result.
 */
package app.telemetry;

import com.google.android.gms.common.internal.TelemetryData;

import tasks.ResultSource;

import api.RemoteOperation;

public final class TelemetryRequestOp implements RemoteOperation {

    public final TelemetryData telemetry;

    public TelemetryRequestOp(TelemetryData telemetryData) {
        this.telemetry = telemetryData;
    }

    @Override
    public final void execute(Object clientObj, Object completerObj) {
        TelemetryServiceClient client = (TelemetryServiceClient) clientObj;
        ResultSource completer = (ResultSource) completerObj;
        ((ClientTelemetryService) client.D()).logTelemetryData(this.telemetry);
        // Reached only when logTelemetryData returns without throwing, so a failed log never sets
        // a result here.
        completer.setResult(null);
    }
}
