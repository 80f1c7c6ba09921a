/*
 * Callback contract for the sleep timer's per-second ticks and its end.
 */
package common;

/** Hears the sleep timer: each second's remaining time, and its end (or cancel). */
public interface SleepTimerListener {

    void onSleepTimerTick(long millis);

    void onSleepTimerFinished();
}
