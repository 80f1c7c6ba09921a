/*
 * putObject stores the value, then calls each registered listener whose filterKeys contains the
 * key. Readers use the typed getters, which fall back to a default. Listeners live in a
 * CopyOnWriteArrayList, so one can register or unregister during a notification without breaking
 * the loop. Such a change applies from the next put.
 */
package com.fenvaro.coplayer.component.receiver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Values shared by the covers of one player; listeners hear the keys they filter for.
 */
public class ReceiverOperator {
    private final Map<String, Object> values = new HashMap<>();
    private final List<IReceiverManager.OnReceiverValueUpdateListener> listeners = new CopyOnWriteArrayList<>();

    public void putObject(String key, Object value) {
        // The value is stored even when no listener wants its key.
        values.put(key, value);
        for (IReceiverManager.OnReceiverValueUpdateListener listener : listeners) {
            String[] keys = listener.filterKeys();
            // A null filter means the listener hears nothing.
            if (keys == null) continue;
            for (String k : keys) {
                if (k.equals(key)) {
                    listener.onReceiverValueUpdate(key, value);
                    // break stops after the first match, so a key listed twice still gives one
                    // call.
                    break;
                }
            }
        }
    }

    public void putBoolean(String key, boolean value) {
        putObject(key, value);
    }

    public void putInt(String key, int value) {
        putObject(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = values.get(key);
        // A value of another type gives the default. For example, after putInt("x", 1),
        // getBoolean("x") is false.
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public void registerOnReceiverValueUpdateListener(IReceiverManager.OnReceiverValueUpdateListener listener) {
        // The contains check keeps the same listener from being called twice per put.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterOnReceiverValueUpdateListener(IReceiverManager.OnReceiverValueUpdateListener listener) {
        listeners.remove(listener);
    }
}
