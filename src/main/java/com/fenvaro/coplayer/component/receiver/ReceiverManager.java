/*
 * The LinkedHashMap keeps covers in insertion order, which is the order forEach visits them. One
 * ReceiverOperator is shared by every cover added here, and at most one change listener is kept.
 */
package com.fenvaro.coplayer.component.receiver;

import com.fenvaro.coplayer.component.cover.BaseCover;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the covers of one player in the order they were added.
 */
public class ReceiverManager implements IReceiverManager {
    private final Map<String, BaseCover> receivers = new LinkedHashMap<>();
    private final ReceiverOperator operator = new ReceiverOperator();
    private final List<OnReceiverManagerChangeListener> changeListeners = new ArrayList<>();

    @Override
    public void addReceiver(String key, BaseCover receiver) {
        // Re-adding a key first unbinds the old cover and tells the listener. The new cover then
        // goes to the end of the order.
        removeReceiver(key);
        receiver.setKey(key);
        receiver.bindReceiverManager(this);
        receivers.put(key, receiver);
        // onReceiverBind runs after the key and manager are set, so the cover can already use the
        // shared operator.
        receiver.onReceiverBind();
        for (OnReceiverManagerChangeListener l : new ArrayList<>(changeListeners)) l.onReceiverAdded(key, receiver);
    }

    @Override
    public void removeReceiver(String key) {
        BaseCover receiver = receivers.remove(key);
        if (receiver == null) return;
        // The listener hears the removal while the cover is still bound. Unbinding and clearing
        // the manager come after.
        for (OnReceiverManagerChangeListener l : new ArrayList<>(changeListeners)) l.onReceiverRemoved(key, receiver);
        receiver.onReceiverUnBind();
        receiver.bindReceiverManager(null);
    }

    @Override
    public BaseCover getReceiver(String key) {
        return receivers.get(key);
    }

    @Override
    public void forEach(OnLoopListener listener) {
        // It iterates over a copy, so a cover may add or remove covers during the loop.
        for (BaseCover receiver : new ArrayList<>(receivers.values())) listener.onEach(receiver);
    }

    @Override
    public ReceiverOperator getReceiverOperator() {
        return operator;
    }

    @Override
    public void setOnReceiverManagerChangeListener(OnReceiverManagerChangeListener listener) {
        // Setting a listener replaces the previous one, and null leaves none.
        changeListeners.clear();
        if (listener != null) changeListeners.add(listener);
    }
}
