/*
 * Performs one HTTPS POST on behalf of an HttpSender and stores all of its state on that sender.
 * It opens an instrumented connection to the sender's url, copies headers and timeouts, and writes
 * either raw bytes or the payload string. On status 200 it reads the whole response and hands it
 * to onResponse; any other code goes to reportFailure. Each I/O exception is mapped to an
 * ErrorType and passed to handleError. Afterwards it disconnects and closes the reader, writer and
 * stream, reporting close failures as IO_EXCEPTION. Anything else thrown gets the same cleanup and
 * is rethrown.
 */
package com.solretix.challenge;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public final class SendTask implements Runnable {
  // Obfuscation counters; their parity steers trap branches.
  private static int guardSendA = 0;
  private static int guardSendB = 1;
  /**
   * Source of the url, headers, timeout, format and payload, and the place where the connection
   * and output objects are stored. Two tasks running at once on one owner would share those
   * fields.
   */
  private HttpSender owner;

  public SendTask(HttpSender owner) {
    this.owner = owner;
  }

  // Posts the request, hands the response to the owner and closes every resource.
  @Override
  public final void run() {
    // Declared outside the try blocks so the cleanup code below can close it whichever way the
    // request ended.
    BufferedReader reader = null;
    // Stays null on success and after reportFailure. Otherwise it holds the caught exception and
    // picks which cleanup branch runs after the try.
    IOException failure = null;
    try {
      try {
        URL url = new URL(this.owner.url);
        // A URL with a non-https scheme makes this cast throw ClassCastException. That is not an
        // IOException, so it reaches the outer Throwable handler, which cleans up and rethrows.
        this.owner.connection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        this.owner.connection.setRequestMethod("POST");
        // A missing header would give null here. configure always puts both Content-Type and
        // Accept.
        this.owner.connection.setRequestProperty("Content-Type", (String) this.owner.headers.get("Content-Type"));
        this.owner.connection.setRequestProperty("Accept", (String) this.owner.headers.get("Accept"));
        // One value serves as both read and connect timeout, and zero means wait indefinitely. For
        // example, 10000 allows ten seconds to connect and ten more between reads.
        this.owner.connection.setReadTimeout(this.owner.timeoutMillis);
        this.owner.connection.setConnectTimeout(this.owner.timeoutMillis);
        // Only sent when some caller has put a "charset" key. configure does not add one.
        if (this.owner.headers.containsKey("charset")) {
          int state = guardSendA;
          int common = state & 0x4f;
          int merged = -(-(state ^ 0x4f | common));
          int next = (common & merged) + (merged | common);
          guardSendB = next % 128;
          int parity = next % 2;
          this.owner.connection.setRequestProperty("charset", (String) this.owner.headers.get("charset"));
          int after = guardSendA;
          int sum = (after ^ 0x4b) + ((after & 0x4b) << 1);
          guardSendB = sum % 128;
          int sumParity = sum % 2;
        }
        // JOSE sends the body bytes unchanged; every other format sends the payload string. Only
        // the chosen output object is created and stored on the owner.
        if (this.owner.format == ContentFormat.JOSE) {
          this.owner.requestStream = new DataOutputStream(this.owner.connection.getOutputStream());
          this.owner.requestStream.write(HttpSender.readBody(this.owner));
          this.owner.requestStream.flush();
        } else {
          // Without an explicit charset, OutputStreamWriter encodes the payload with the platform
          // default encoding.
          this.owner.writer = new OutputStreamWriter(this.owner.connection.getOutputStream());
          this.owner.writer.write(this.owner.payload);
          this.owner.writer.flush();
          int state = guardSendA;
          int doubled = ((state | 0x2e) << 1) - (state ^ 0x2e);
          int next = (doubled & ~0) + (doubled | 0xffffffff);
          guardSendB = next % 128;
          int parity = next % 2;
        }
        // getResponseCode sends the request and waits for the reply. Only exactly 200 counts as
        // success, so a 201 or 204 is passed to reportFailure.
        if (this.owner.connection.getResponseCode() != 200) {
          HttpSender sender = this.owner;
          // A second call returns the status already read and does not send the request again.
          sender.reportFailure("ACS not reachable", sender.connection.getResponseCode());
        } else {
          reader = new BufferedReader(new InputStreamReader(this.owner.connection.getInputStream()));
          StringBuilder response = new StringBuilder();
          int state = guardSendA;
          int next = (state & 0x55) + (state | 0x55);
          guardSendB = next % 128;
          int parity = next % 2;
          // readLine strips line terminators and each line is rebuilt with "\n". For example, a
          // body "a\r\nb" is delivered as "a\nb\n".
          while (true) {
            String line = reader.readLine();
            if (line == null) {
              // Runs inside the try, so an IOException from onResponse is reported through
              // handleError. A runtime exception from it reaches the outer handler and is
              // rethrown.
              this.owner.onResponse(response.toString());
              int after = guardSendA;
              int common = after & 5;
              int done = ((after | 5) & ~common) + (common << 1);
              guardSendB = done % 128;
              int doneParity = done % 2;
              break;
            }
            int current = guardSendB;
            int shared = current & 0x33;
            int step = ((current ^ 0x33 | shared) << 1) - ~-((current | 0x33) & ~shared) - 1;
            guardSendA = step % 128;
            int stepParity = step % 2;
            response.append(line);
            response.append("\n");
            int latest = guardSendB;
            int low = latest & 0x23;
            int high = latest | 0x23;
            int total = (low & high) + (high | low);
            guardSendA = total % 128;
            int totalParity = total % 2;
          }
        }
      } catch (ProtocolException e) {
        failure = e;
        this.owner.handleError(e, ErrorType.PROTOCOL_EXCEPTION);
      } catch (MalformedURLException e) {
        failure = e;
        this.owner.handleError(e, ErrorType.MALFORMED_URL_EXCEPTION);
      } catch (SocketTimeoutException e) {
        failure = e;
        this.owner.handleError(e, ErrorType.SOCKET_TIMEOUT_EXCEPTION);
      } catch (IOException e) {
        failure = e;
        this.owner.handleError(e, ErrorType.IO_EXCEPTION);
      }
    } catch (Throwable th) {
      HttpURLConnection connection = this.owner.connection;
      if (connection != null) {
        connection.disconnect();
        int state = guardSendA;
        int next = ((state | 0x6f) << 1) - (state ^ 0x6f);
        guardSendB = next % 128;
        int parity = next % 2;
      }
      if (reader != null) {
        int sum = guardSendA + 38;
        int next = (sum & ~0) + (sum | 0xffffffff);
        guardSendB = next % 128;
        try {
          reader.close();
          if (next % 2 == 0) {
            int trap = 57 / 0;
          }
        } catch (IOException e) {
          // A close failure is reported separately, so handleError can be called more than once in
          // a single run.
          this.owner.handleError(e, ErrorType.IO_EXCEPTION);
        }
      }
      Writer writer = this.owner.writer;
      if (writer != null) {
        int state = guardSendA;
        int next = (state ^ 4) + ((state & 4) << 1) + 0 - 1;
        guardSendB = next % 128;
        try {
          writer.close();
          if (next % 2 == 0) {
            int trap = 40 / 0;
          }
        } catch (IOException e) {
          this.owner.handleError(e, ErrorType.IO_EXCEPTION);
        }
      }
      OutputStream stream = this.owner.requestStream;
      if (stream != null) {
        int state = guardSendA;
        int next = (state & ~0x2b | ~state & 0x2b) - ~-(-((state & 0x2b) << 1)) - 1;
        guardSendB = next % 128;
        int parity = next % 2;
        try {
          stream.close();
        } catch (IOException e) {
          this.owner.handleError(e, ErrorType.IO_EXCEPTION);
        }
      }
      // Rethrown only after every close attempt, so the caller sees the original throwable rather
      // than a close failure.
      throw th;
    }

    // Normal completion, which covers both the 200 path and the reportFailure path. Cleanup order
    // is disconnect, then reader, writer and request stream, each skipped when null.
    if (failure == null) {
      HttpURLConnection connection = this.owner.connection;
      if (connection != null) {
        int next = guardSendA + 19 - 1 - 1;
        guardSendB = next % 128;
        if (next % 2 == 0) {
          connection.disconnect();
          throw null;
        }
        connection.disconnect();
      }
      // Null unless the status was 200, because the reader is only created on that path.
      if (reader != null) {
        int next = guardSendB + 44 - 1;
        guardSendA = next % 128;
        try {
          reader.close();
          if (next % 2 != 0) {
            int trap = 77 / 0;
          }
        } catch (IOException e) {
          this.owner.handleError(e, ErrorType.IO_EXCEPTION);
        }
      }
      // These output fields live on the owner, so whichever one is non-null here gets closed.
      Writer writer = this.owner.writer;
      if (writer != null) {
        int state = guardSendA;
        int next = ((state | 0x5b) << 1) - (state ^ 0x5b);
        guardSendB = next % 128;
        int parity = next % 2;
        try {
          writer.close();
          int after = guardSendA;
          int sum = (after ^ 0x68) + ((after & 0x68) << 1) - 1;
          guardSendB = sum % 128;
          int sumParity = sum % 2;
        } catch (IOException e) {
          this.owner.handleError(e, ErrorType.IO_EXCEPTION);
        }
      }
      OutputStream stream = this.owner.requestStream;
      if (stream != null) {
        int next = guardSendB + 81;
        guardSendA = next % 128;
        int parity = next % 2;
        try {
          stream.close();
        } catch (IOException e) {
          this.owner.handleError(e, ErrorType.IO_EXCEPTION);
        }
        return;
      }
    } else if (failure instanceof ProtocolException) {
      HttpURLConnection connection = this.owner.connection;
      if (connection != null) {
        connection.disconnect();
        int state = guardSendB;
        int next = ((state ^ 0x6f | state & 0x6f) << 1) - ~-(~state & 0x6f | state & ~0x6f) - 1;
        guardSendA = next % 128;
        int parity = next % 2;
      }
      if (reader != null) {
        int state = guardSendB;
        int next = (state & 0x25) + (state | 0x25);
        guardSendA = next % 128;
        try {
          reader.close();
          if (next % 2 != 0) {
            int trap = 98 / 0;
          }
        } catch (IOException e) {
          this.owner.handleError(e, ErrorType.IO_EXCEPTION);
        }
      }
      Writer writer = this.owner.writer;
      if (writer != null) {
        int state = guardSendB;
        int doubled = (state | 0x11) << 1;
        int negated = -(~state & 0x11 | state & ~0x11);
        int next = ((doubled | negated) << 1) - (negated ^ doubled);
        guardSendA = next % 128;
        try {
          writer.close();
          if (next % 2 != 0) {
            throw null;
          }
        } catch (IOException e) {
          this.owner.handleError(e, ErrorType.IO_EXCEPTION);
        }
      }
      OutputStream stream = this.owner.requestStream;
      if (stream != null) {
        int state = guardSendA;
        int next = (state ^ 0x35) + ((state & 0x35) << 1);
        guardSendB = next % 128;
        try {
          stream.close();
          if (next % 2 == 0) {
            throw null;
          }
        } catch (IOException e) {
          this.owner.handleError(e, ErrorType.IO_EXCEPTION);
        }
        return;
      }
    } else if (failure instanceof MalformedURLException) {
      // Reached when the URL could not be parsed, usually before any connection was stored for
      // this run.
      HttpURLConnection connection = this.owner.connection;
      if (connection != null) {
        connection.disconnect();
        int state = guardSendA;
        int merged = state | 0x79;
        int next = (merged << 1) - (~(state & 0x79) & merged);
        guardSendB = next % 128;
        int parity = next % 2;
      }
      if (reader != null) {
        int next = guardSendA + 30 - 1;
        guardSendB = next % 128;
        try {
          reader.close();
          if (next % 2 == 0) {
            int trap = 82 / 0;
          }
        } catch (IOException e) {
          this.owner.handleError(e, ErrorType.IO_EXCEPTION);
        }
      }
      Writer writer = this.owner.writer;
      if (writer != null) {
        int next = guardSendA + 64 - 1;
        guardSendB = next % 128;
        int parity = next % 2;
        try {
          writer.close();
        } catch (IOException e) {
          this.owner.handleError(e, ErrorType.IO_EXCEPTION);
        }
      }
      OutputStream stream = this.owner.requestStream;
      if (stream != null) {
        int state = guardSendA;
        int next = ((state | 0x43) << 1) - ~-(state ^ 0x43) - 1;
        guardSendB = next % 128;
        try {
          stream.close();
          if (next % 2 == 0) {
            int trap = 79 / 0;
          }
        } catch (IOException e) {
          this.owner.handleError(e, ErrorType.IO_EXCEPTION);
        }
        return;
      }
    } else if (failure instanceof SocketTimeoutException) {
      // A timeout can happen while connecting, writing or reading, so any of the four resources
      // may or may not exist here.
      HttpURLConnection connection = this.owner.connection;
      if (connection != null) {
        connection.disconnect();
      }
      if (reader != null) {
        int state = guardSendB;
        int next = ((state | 0x21) << 1) - (state ^ 0x21);
        guardSendA = next % 128;
        int parity = next % 2;
        try {
          reader.close();
          int after = guardSendA;
          int flipped = after ^ 0x31;
          int doubled = (after & 0x31 | flipped) << 1;
          int negated = -flipped;
          int sum = ((doubled | negated) << 1) - (doubled ^ negated);
          guardSendB = sum % 128;
          int sumParity = sum % 2;
        } catch (IOException e) {
          this.owner.handleError(e, ErrorType.IO_EXCEPTION);
        }
      }
      Writer writer = this.owner.writer;
      if (writer != null) {
        int state = guardSendA;
        int common = state & 0x1d;
        int next = common + (state ^ 0x1d | common);
        guardSendB = next % 128;
        int parity = next % 2;
        try {
          writer.close();
        } catch (IOException e) {
          this.owner.handleError(e, ErrorType.IO_EXCEPTION);
        }
      }
      OutputStream stream = this.owner.requestStream;
      if (stream != null) {
        int state = guardSendB;
        int doubled = ((state | 0x50) << 1) - (state ^ 0x50);
        int next = ~doubled + ((doubled & ~0) << 1);
        guardSendA = next % 128;
        try {
          stream.close();
          if (next % 2 != 0) {
            int trap = 12 / 0;
          }
        } catch (IOException e) {
          this.owner.handleError(e, ErrorType.IO_EXCEPTION);
        }
        return;
      }
    } else {
      HttpURLConnection connection = this.owner.connection;
      if (connection != null) {
        connection.disconnect();
        int state = guardSendB;
        int flipped = state ^ 0x65;
        int carry = (state & 0x65) << 1;
        int next = (flipped & carry) + (carry | flipped);
        guardSendA = next % 128;
        int parity = next % 2;
      }
      if (reader != null) {
        int state = guardSendA;
        int next = (state ^ 3) + ((state & 3) << 1);
        guardSendB = next % 128;
        int parity = next % 2;
        try {
          reader.close();
          int after = guardSendA;
          int common = after & 0x6f;
          int merged = after ^ 0x6f | common;
          int sum = (common & merged) + (merged | common);
          guardSendB = sum % 128;
          int sumParity = sum % 2;
        } catch (IOException e) {
          this.owner.handleError(e, ErrorType.IO_EXCEPTION);
        }
      }
      Writer writer = this.owner.writer;
      if (writer != null) {
        int state = guardSendA;
        int common = state & 0x25;
        int rest = (state | 0x25) & ~common;
        int carry = common << 1;
        int next = ((rest | carry) << 1) - (rest ^ carry);
        guardSendB = next % 128;
        try {
          writer.close();
          if (next % 2 == 0) {
            throw null;
          }
        } catch (IOException e) {
          this.owner.handleError(e, ErrorType.IO_EXCEPTION);
        }
      }
      OutputStream stream = this.owner.requestStream;
      if (stream != null) {
        int state = guardSendA;
        int next = (state & 0x1b) + (state | 0x1b);
        guardSendB = next % 128;
        int parity = next % 2;
        try {
          stream.close();
          int sum = guardSendA + 38;
          int after = ((sum | 0xffffffff) << 1) - ~sum;
          guardSendB = after % 128;
          int afterParity = after % 2;
        } catch (IOException e) {
          this.owner.handleError(e, ErrorType.IO_EXCEPTION);
        }
        return;
      }
    }
    int state = guardSendB;
    int common = state & 0x21;
    int doubled = (state ^ 0x21 | common) << 1;
    int negated = -((state | 0x21) & ~common);
    int next = ((doubled | negated) << 1) - (negated ^ doubled);
    guardSendA = next % 128;
    int parity = next % 2;
  }
}
