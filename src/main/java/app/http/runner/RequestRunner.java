/*
 * Restates NanoHTTPD.AsyncRunner's three handler methods for implementations such as AsyncRunner.
 */
package app.http.runner;

import fi.iki.elonen.NanoHTTPD;

public interface RequestRunner extends NanoHTTPD.AsyncRunner {
    void closeAll();

    void closed(NanoHTTPD.ClientHandler clientHandler);

    void exec(NanoHTTPD.ClientHandler clientHandler);
}
