package app.http.runner;

/**
 * Tracks handlers from exec until closed; closeAll acts on those still tracked.
 */
public interface RequestRunner {
    void closeAll();

    void closed(rk.a_2 clientHandler);

    void exec(rk.a_2 clientHandler);
}
