/*
 * Bundle key strings shared by the player and covers, plus empty grouping interfaces for other
 * keys.
 */
package com.fenvaro.coplayer.player;

/**
 * Keys of the values and events shared between the player and its covers.
 */
public interface Key {
    String KEY_INT = "key_int";
    String KEY_BOOLEAN = "key_boolean";
    String KEY_PARCELABLE = "key_parcelable";

    interface StateKey {
    }

    interface ReceiveKey {
    }

    interface ReceiveEventKey extends ReceiveKey {
    }
}
