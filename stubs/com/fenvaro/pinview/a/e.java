package com.fenvaro.pinview.a;

/**
 * Stand-in for the mail library's send callback (the library is not served). Called on the main
 * thread: before sending, then on success or failure.
 */
public interface e {
    void onSendStart();

    void onSendSuccess();

    void onSendFailed(String msg);
}
