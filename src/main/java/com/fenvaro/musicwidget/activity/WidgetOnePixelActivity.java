/*
 * Turns a widget control tap into a service start. It reads the IWidgetApp registered with
 * WidgetAppManager, starts that app's service with the action of the intent that opened this
 * activity, then finishes with no animation.
 */
package com.fenvaro.musicwidget.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenvaro.musicwidget.utils.WidgetAppManager;

/**
 * The invisible activity a widget's control buttons open. Started from a tap it is in the
 * foreground, so it may start the player service, which a background broadcast may not; it
 * passes the tap's action on and closes at once.
 */
public class WidgetOnePixelActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WidgetAppManager.IWidgetApp app = WidgetAppManager.getInstance().getManager();
        String action = getIntent() == null ? null : getIntent().getAction();
        // If the registration, the service class or the action is missing, nothing is started, but
        // the activity still finishes.
        if (app != null && app.getServiceClass() != null && action != null) {
            startService(new Intent(this, app.getServiceClass()).setAction(action));
        }
        finish();
        // Zero for both animations, so neither opening nor closing this screen shows a transition.
        overridePendingTransition(0, 0);
    }
}
