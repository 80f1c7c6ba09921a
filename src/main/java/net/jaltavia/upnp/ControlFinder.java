package net.jaltavia.upnp;

import java.io.IOException;
import java.util.Map;

/**
 * One action of a service: looks up its arguments and invokes it with a map of named parameters.
 */
public interface ControlFinder {

    /** The argument of this action with the given name, or null. */
    ServiceInfo findArgument(String name);

    /**
     * Sends the action and waits for the reply: the out-arguments by name. With
     * returnErrorResponse, a UPnP error reply comes back as a map holding errorCode and
     * errorDescription instead of an IOException.
     */
    Map<String, String> invoke(
            Map<String, String> params,
            boolean returnErrorResponse
    ) throws IOException;

    /** As invoke, on the control point's executor; the reply or the failure goes to a listener. */
    void invoke(
            Map<String, String> params,
            boolean returnErrorResponse,
            ResultListener onResult,
            ErrorListener onError
    );

    interface ResultListener {
        void onResult(Map<String, String> result);
    }

    interface ErrorListener {
        void onError(IOException error);
    }
}
