/*
 * Process-wide map from string keys to shared MutableLiveData, each created on its first request.
 */
package com.fenvaro.video.ui.widget.livedatabus;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * Named LiveData channels shared by the video screens (list/grid switch, sort order).
 */
public class LiveDataBus {
    private static final LiveDataBus INSTANCE = new LiveDataBus();
    private final Map<String, MutableLiveData<Object>> mBus = new HashMap<>();

    public static LiveDataBus getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> with(String key, Class<T> type) {
        MutableLiveData<Object> liveData = mBus.get(key);
        if (liveData == null) {
            liveData = new MutableLiveData<>();
            mBus.put(key, liveData);
        }
        return (MutableLiveData<T>) liveData;
    }
}
