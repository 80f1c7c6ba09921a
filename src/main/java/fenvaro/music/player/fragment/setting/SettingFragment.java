/*
 * Inflates the settings list from its XML resource and stores each value in the preferences file
 * named by MarqueeManager.PREFS.
 */
package fenvaro.music.player.fragment.setting;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.fenvaro.marquee.MarqueeManager;

import musicplayer.bass.equalizer.R;

/**
 * The settings list of SettingActivity. Its values are kept in the "setting_preference" file,
 * where the code that uses them reads them (the edge-light marquee: MarqueeManager.isEnabled).
 */
public class SettingFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the XML is added, or the list binds to the default preferences file.
        getPreferenceManager().setSharedPreferencesName(MarqueeManager.PREFS);
        addPreferencesFromResource(R.xml.setting_preferences);
    }
}
