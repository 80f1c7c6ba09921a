/*
 * Callback contract: requestValue passes its result to the given ResultCallback as a ValueSource.
 */
package app.callback2;

public interface ResultSource {
    void requestValue(ResultCallback resultCallback);

    public interface ResultCallback {
        void onValue(ValueSource valueSource);
    }
}
