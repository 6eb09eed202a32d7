/*
 * Holds the settings and per-request objects for one HTTPS POST, which SendTask reads and fills in
 * while it runs. configure must run first: it stores the target url, the payload string and the
 * timeout, selects JSON, adds JSON Content-Type and Accept headers and creates the executor.
 * SendTask then stores the connection and whichever output object it opened back into these
 * fields, and calls onResponse, reportFailure or handleError here. The two static counters are
 * shared by every instance and are rewritten by most methods.
 */
package com.solretix.challenge;

import java.io.DataOutputStream;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

public abstract class HttpSender {
  // Obfuscation counters; their parity steers trap branches.
  static int stateA;
  static int stateB = 1;
  /**
   * Target address. SendTask casts the opened connection to HttpsURLConnection, so it must use the
   * https scheme.
   */
  String url;
  HttpsURLConnection connection;
  /**
   * Opened by SendTask only when format is JOSE, to write body. Otherwise writer is used instead.
   */
  DataOutputStream requestStream;
  int timeoutMillis;
  OutputStreamWriter writer;
  ContentFormat format;
  /**
   * Raw request bytes, written only in JOSE mode. configure never sets it.
   */
  byte[] body;
  String payload;
  public ExecutorService executor;
  /**
   * Raw map from header name to value. SendTask reads Content-Type, Accept and, if present,
   * charset, and casts each value to String.
   */
  HashMap headers = new HashMap();

  /**
   * Returns the sender's body array itself. The counter arithmetic around it does not change the
   * result.
   */
  static byte[] readBody(HttpSender sender) {
    int state = HttpSender.stateA;
    int next = state + 14 - 1;
    stateB = next % 128;
    int parity = next % 2;
    byte[] body = sender.body;
    int flipped = state ^ 0x25;
    int carry = -(-((state & 0x25) << 1));
    int sum = (flipped ^ carry) + ((carry & flipped) << 1);
    stateB = sum % 128;
    int sumParity = sum % 2;
    return body;
  }

  /**
   * Receives the full response text when the status code is exactly 200. Each line ends in "\n",
   * and an empty body gives "".
   */
  public abstract void onResponse(String response);

  public void resetState() {
    int sum = stateA + 82;
    int next = ((sum | 0xffffffff) << 1) - ~sum;
    stateB = next % 128;
    int parity = next % 2;
  }

  public void handleError(Exception exc, ErrorType errorType) {
    int state = stateA;
    int next = (state & 73) + (state | 73);
    stateB = next % 128;
    if (next % 2 == 0) {
      throw null;
    }
  }

  /**
   * SendTask calls this for every status code other than 200, passing a fixed message and the
   * code. This base version only updates a counter.
   */
  public void reportFailure(String message, int responseCode) {
    int state = stateB;
    int common = state & 0x3f;
    int merged = -(-(state | 0x3f));
    int next = (common ^ merged) + ((merged & common) << 1);
    stateA = next % 128;
    int parity = next % 2;
  }

  /**
   * Calling this again replaces url, payload and timeout and creates a new pool of five threads.
   * Format always becomes JSON here, so the JOSE path needs body and format set by other means.
   */
  public final void configure(String url, String payload, int timeoutMillis) {
    int state = stateA;
    int merged = state | 0x4d;
    int doubled = merged << 1;
    int negated = -(~(state & 0x4d) & merged);
    int next = (doubled ^ negated) + ((negated & doubled) << 1);
    stateB = next % 128;
    int parity = next % 2;
    this.url = url;
    this.format = ContentFormat.JSON;
    this.timeoutMillis = timeoutMillis;
    this.payload = payload;
    this.headers.put("Content-Type", "application/json");
    this.headers.put("Accept", "application/json");
    this.executor = Executors.newFixedThreadPool(5);
    int after = stateA;
    int sum = (after ^ 0xb) + ((after & 0xb) << 1);
    stateB = sum % 128;
    int sumParity = sum % 2;
  }

  /**
   * Delegates to the executor, so it throws NullPointerException if configure has not run yet.
   */
  public final boolean isShutdown() {
    int state = stateB;
    int common = state & 0x43;
    int next = ((state | 0x43) & ~common) + (common << 1);
    stateA = next % 128;
    int parity = next % 2;
    boolean shutdown = this.executor.isShutdown();
    int after = stateA;
    int flipped = after & ~0x4b | ~after & 0x4b;
    int carry = (after & 0x4b) << 1;
    int sum = (flipped & carry) + (carry | flipped);
    stateB = sum % 128;
    int sumParity = sum % 2;
    return shutdown;
  }
}
