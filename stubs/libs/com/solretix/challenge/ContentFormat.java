// Stand-in for the 3DS challenge SDK's request body formats (the SDK is not served): HttpSender.configure sets
// JSON, which SendTask writes as the payload string; JOSE sends HttpSender's raw body bytes unchanged.
package com.solretix.challenge;

public enum ContentFormat {
    JSON,
    JOSE
}
