// Stand-in for the 3DS challenge SDK's error kinds of one HTTPS exchange (the SDK is not served; its pieces in
// src/main/java/com/solretix/challenge name this): which exception SendTask caught, handed to HttpSender.handleError.
package com.solretix.challenge;

public enum ErrorType {
    PROTOCOL_EXCEPTION,
    MALFORMED_URL_EXCEPTION,
    SOCKET_TIMEOUT_EXCEPTION,
    IO_EXCEPTION
}
