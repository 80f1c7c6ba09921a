/*
 * ReceiverManager implements this interface. Covers reach each other by key through getReceiver
 * and share values through its one ReceiverOperator. forEach hands each cover to an
 * OnLoopListener, and the change listener hears adds and removes.
 */
package com.fenvaro.coplayer.component.receiver;

import com.fenvaro.coplayer.component.cover.BaseCover;

/**
 * The covers laid over the player, by key, and the values they share.
 */
public interface IReceiverManager {
    void addReceiver(String key, BaseCover receiver);

    void removeReceiver(String key);

    BaseCover getReceiver(String key);

    void forEach(OnLoopListener listener);

    ReceiverOperator getReceiverOperator();

    void setOnReceiverManagerChangeListener(OnReceiverManagerChangeListener listener);

    interface OnLoopListener {
        void onEach(BaseCover receiver);
    }

    interface OnReceiverManagerChangeListener {
        void onReceiverAdded(String key, BaseCover receiver);

        void onReceiverRemoved(String key, BaseCover receiver);
    }

    /**
     * Told when one of the keys it names is put into the shared values.
     */
    interface OnReceiverValueUpdateListener {
        /**
         * If the array is null or no key matches, onReceiverValueUpdate is never called.
         */
        String[] filterKeys();

        void onReceiverValueUpdate(String key, Object value);
    }
}
