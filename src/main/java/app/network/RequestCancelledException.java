/*
 * Reports, as an IOException, that an in-progress request was cancelled because a newer one was
 * made.
 */
package app.network;

import java.io.IOException;

public final class RequestCancelledException extends IOException {
    public RequestCancelledException() {
        super("Request cancelled because a new request has been made while current request was under progress.");
    }
}
