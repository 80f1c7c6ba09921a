/* Stand-in for the maker's promotion SDK (net.fenvaro.android.xmlparser, not served): the gift wall
 * screen. No promotion is available, so it finishes at once with RESULT_CANCELED. */
package net.fenvaro.android.xmlparser.gift;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class GiftWithGameActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
