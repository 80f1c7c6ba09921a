/*
 * Single-method callback, usable as a lambda, handed a Timer and a TimerTask.
 */
package listener;

import java.util.Timer;
import java.util.TimerTask;

public interface TimerScheduler {
    void schedule(Timer timer, TimerTask task);
}
