/*
 * Builds a readable failure message for an HTTP connection. When the response code is outside the
 * 2xx range, or cannot be read, the message names the URL and status, followed by the error body.
 * A successful response yields null. Closing the reader disconnects the wrapped connection.
 */
package app.media;

import app.logging.LogUtil;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public final class HttpErrorReader implements Closeable {

    public final HttpURLConnection connection;

    public HttpErrorReader(HttpURLConnection connection) {
        this.connection = connection;
    }

    public final String readErrorMessage() {
        HttpURLConnection conn = this.connection;
        boolean isSuccess;
        try {
            // Integer division puts the code into its class: 204 / 100 == 2 counts as success, and
            // 404 / 100 == 4 does not. An IOException here is treated as a failure, so the message
            // is still built.
            isSuccess = conn.getResponseCode() / 100 == 2;
        } catch (IOException ignored) {
            isSuccess = false;
        }
        if (!isSuccess) {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append("Unable to fetch ").append(conn.getURL()).append(". Failed with ")
                        .append(conn.getResponseCode()).append("\n");
                InputStream errorStream = conn.getErrorStream();
                if (errorStream == null) {
                    // With no error stream, only the header line with the URL and status is
                    // returned.
                    return sb.toString();
                }
                // Each body line is re-terminated with '\n', so a body without a trailing newline
                // still ends with one.
                BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream));
                StringBuilder body = new StringBuilder();
                try {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        body.append(line);
                        body.append('\n');
                    }
                } finally {
                    try {
                        reader.close();
                    } catch (Exception ignored) {
                    }
                }
                sb.append(body.toString());
                return sb.toString();
            } catch (IOException t) {
                LogUtil.warn("get error failed ", t);
                // Reached when the second getResponseCode call or the body read fails; the
                // returned text is only the exception's message.
                return t.getMessage();
            }
        }
        return null;
    }

    @Override
    public final void close() {
        this.connection.disconnect();
    }
}
