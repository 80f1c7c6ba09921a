package events

/**
 * An event that an ad provider hands to the listeners registered with AdsHelper.
 */
interface ListenerEvent
