/*
 * Gives Robolectric tests an application that the ad code reads its settings from. Ads are enabled
 * and muted, and debug and test-device modes are off.
 */
package ads;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import adcore.AdConfigApplication;

/** An application with ads on and a unit id for every key; it records the keys asked for. */
public class AdTestApplication extends Application implements AdConfigApplication {

    public final List<Integer> keys = new ArrayList<>();

    @Override
    public String getConfigString(int index, int key) {
        // Both lookups add to the same keys list in call order, so a test sees configuration keys
        // and ad types together.
        keys.add(key);
        // The unit id is never empty, which the registry test relies on when it checks that no
        // "AdUnitId is empty" error occurs.
        return "unit-" + key;
    }

    @Override
    public String getAdUnit(int adIndex, int adType) {
        keys.add(adType);
        return "unit-" + adType;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public boolean isTestDeviceEnabled() {
        return false;
    }

    @Override
    public boolean isAppMuted() {
        return true;
    }
}
