package com.fenvaro.videolibrary.viewmodel;

import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.lifecycle.f0_2;
import androidx.lifecycle.w_2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Delivers each posted value at most once, so re-subscribing after a configuration change does not
 * replay the last event.
 */
public class SingleLiveEvent extends f0_2 {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void i(w_2 owner, final Observer observer) {
        // With several observers only the first to run consumes the pending flag; the others see
        // nothing.
        if (g()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }

        super.i(owner, new Observer() {
            @Override
            public void onChanged(Object o) {
                // Atomic check-and-clear so a value is delivered once even if onChanged is invoked
                // again with the same value.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(o);
                }
            }
        });
    }

    @Override
    public void p(Object value) {
        // Must be set before the superclass dispatches, otherwise the wrapper would drop the
        // value.
        pending.set(true);
        super.p(value);
    }
}
