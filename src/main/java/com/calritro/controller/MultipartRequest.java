/*
 * Sends a multipart body as an HTTP POST through Volley and hands the reply to the success
 * listener as a JSONObject. The body and its content type both come from one entity built lazily
 * from the MultipartEntityBuilder, so the boundary named in the header matches the body.
 * parseNetworkResponse decodes the bytes with the charset from the response headers and parses
 * them as JSON. Decoding or JSON failures become ParseError responses, which Volley routes to the
 * error listener. Successes reach deliverResponse, which forwards them to deliverJsonResponse.
 */
package com.calritro.controller;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.ParseError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MultipartRequest extends Request {
    private final Response.Listener successListener;
    private MultipartEntityBuilder multipartBuilder;
    private HttpEntity builtEntity;

    /**
     * Built at most once and cached, because building again could yield a different boundary from
     * the one already sent in the content type.
     */
    private HttpEntity builtEntity() {
        if (this.builtEntity == null) {
            this.builtEntity = this.multipartBuilder.build();
        }
        return this.builtEntity;
    }

    /**
     * The default passes a parsed reply straight to the success listener; a subclass may override
     * it to intercept replies first.
     */
    protected void deliverJsonResponse(JSONObject o) {
        this.successListener.onResponse(o);
    }

    private void initRequest() {
    }

    public MultipartRequest(String url, MultipartEntityBuilder multipartBuilder, Response.Listener successListener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, errorListener);
        this.multipartBuilder = multipartBuilder;
        this.successListener = successListener;
        this.initRequest();
    }

    @Override
    protected void deliverResponse(Object o) {
        // The cast holds because parseNetworkResponse succeeds only with a JSONObject.
        deliverJsonResponse((JSONObject) o);
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            builtEntity().writeTo(bos);
        } catch (IOException e) {
            // On a write failure the error is logged and whatever bytes were written, possibly
            // none, are still returned as the body.
            VolleyLog.e("IOException writing to ByteArrayOutputStream bos, building the multipart request.");
        }
        return bos.toByteArray();
    }

    @Override
    public String getBodyContentType() {
        return builtEntity().getContentType().getValue();
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        try {
            // parseCharset falls back to Volley's default charset when the Content-Type header
            // names none, and parseCacheHeaders derives the cache entry from the same headers.
            String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(new JSONObject(body), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
