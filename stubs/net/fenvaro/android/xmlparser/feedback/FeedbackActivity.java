/* Stand-in for the maker's promotion SDK (net.fenvaro.android.xmlparser, not served): the feedback
 * screen. The SDK's feedback form and its server are not here, so the screen finishes at once. */
package net.fenvaro.android.xmlparser.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class FeedbackActivity extends AppCompatActivity {
    public static final String EXTRA_FROM = "from";

    /** Opens the feedback screen; from says which screen asked. */
    public static void start(Context context, int from) {
        Intent intent = new Intent(context, FeedbackActivity.class).putExtra(EXTRA_FROM, from);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
