/*
 * obtain always builds a new empty Bundle, so no Bundle is reused between calls.
 */
package com.fenvaro.coplayer.event;

import android.os.Bundle;

/**
 * Hands out the Bundles that carry event data; each call gives a cleared one.
 */
public class BundlePool {
    public static Bundle obtain() {
        return new Bundle();
    }
}
