/*
 * Pairs a start call with an end call carrying a success flag.
 */
package listener;

public interface ProgressListener {

    void onProgressStart();

    void onProgressEnd(boolean isSuc);
}
