/*
 * Chooses what b returns by platform API level, read by reflection from
 * android.os.Build.VERSION.SDK_INT once, when SdkVersion is initialized. Level 34 and above gives
 * a new ei.a_2, and lower levels defer to the superclass.
 */
package app.sdk;

import di.d_2;

public class VersionGatedFactory extends vh.a_2 {

    @Override
    public d_2 b() {
        return isSdkAtLeast(34) ? new ei.a_2() : super.b();
    }

    private final boolean isSdkAtLeast(int i) {
        Integer sdkVersion = SdkVersion.SDK_INT;
        // An unknown level (null) counts as new enough, so it also takes the level 34 path.
        return sdkVersion == null || sdkVersion >= i;
    }

    private static final class SdkVersion {
        public static final SdkVersion INSTANCE = new SdkVersion();
        public static final Integer SDK_INT;

        static {
            Integer num = null;
            try {
                Object obj = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                num = obj instanceof Integer ? (Integer) obj : null;
            } catch (Throwable unused) {
            }
            // Zero, negative or non-Integer values are treated as unknown.
            SDK_INT = num == null || num.intValue() <= 0 ? null : num;
        }
    }
}
