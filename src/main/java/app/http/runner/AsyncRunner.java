/*
 * Runs each NanoHTTPD client handler on its own daemon thread and keeps the live handlers in a
 * synchronized list. exec counts the request, registers the handler and starts a thread named with
 * that count. closed removes a finished handler, and closeAll closes every one still registered.
 */
package app.http.runner;

import fi.iki.elonen.NanoHTTPD;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AsyncRunner implements RequestRunner {
    protected long requestCount;
    private final List<NanoHTTPD.ClientHandler> runners = Collections.synchronizedList(new ArrayList());

    @Override // app.http.runner.RequestRunner
    public void closed(NanoHTTPD.ClientHandler clientHandler) {
        this.runners.remove(clientHandler);
    }

    @Override // app.http.runner.RequestRunner
    public void closeAll() {
        // Iterates a copy, so removals during close() don't disturb the loop.
        for (NanoHTTPD.ClientHandler clientHandler : new ArrayList<>(this.runners)) {
            clientHandler.close();
        }
    }

    @Override // app.http.runner.RequestRunner
    public void exec(NanoHTTPD.ClientHandler clientHandler) {
        long j = this.requestCount + 1;
        this.requestCount = j;
        this.runners.add(clientHandler);
        createThread(clientHandler).start();
    }

    protected Thread createThread(NanoHTTPD.ClientHandler clientHandler) {
        Thread thread = new Thread(clientHandler);
        // Daemon threads do not keep the JVM from exiting while requests are still running.
        thread.setDaemon(true);
        thread.setName("NanoHttpd Request Processor (#" + this.requestCount + ")");
        return thread;
    }
}
