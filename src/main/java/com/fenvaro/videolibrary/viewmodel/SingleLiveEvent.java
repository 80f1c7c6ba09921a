/*
 * LiveData that delivers each value at most once: setValue raises the pending flag, and the
 * wrapping observer clears it atomically before forwarding, so an observer that re-subscribes
 * after a configuration change does not receive the stale value again.
 */
package com.fenvaro.videolibrary.viewmodel;

import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        // Each value goes to a single observer only, because whichever wrapper clears the flag
        // first consumes the event.
        if (hasObservers()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }

        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(T o) {
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(o);
                }
            }
        });
    }

    @Override
    public void setValue(T value) {
        pending.set(true);
        super.setValue(value);
    }
}
