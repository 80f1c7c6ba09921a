/*
 * Accepts tasks as Runnables, giving back a boolean for each submission.
 */
package net.jaltavia.upnp;

public interface TaskExecutor {
    boolean execute(Runnable r);
}
