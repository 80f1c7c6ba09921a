/*
 * Signals a failed HTTP request as an IOException carrying a status code, with -1 meaning unknown;
 * every constructor chains down to the three-argument form.
 */
package app.image.core;

import java.io.IOException;

public final class HttpException extends IOException {
    public static final int UNKNOWN = -1;
    private static final long serialVersionUID = 1L;
    private final int statusCode;

    public HttpException(int statuscode) {
        this("Http request failed", statuscode);
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    @Deprecated
    public HttpException(String message) {
        this(message, -1);
    }

    public HttpException(String message, int code) {
        this(message, code, null);
    }

    public HttpException(String message, int code, Throwable cause) {
        // The code is appended to the message, so new HttpException(404) reads "Http request
        // failed, status code: 404".
        super(message + ", status code: " + code, cause);
        this.statusCode = code;
    }
}
