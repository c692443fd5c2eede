/*
 * A Volley GET request that decodes the response body into an instance of a given class with Gson
 * and hands the result to a listener. Volley calls parseNetworkResponse off the main thread and
 * then calls deliverResponse with the parsed object. Malformed JSON becomes a ParseError, which
 * goes to the error listener instead.
 */
package com.norrivio.wallpapers;

import kotlin.jvm.internal.Intrinsics;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.nio.charset.Charset;
import java.util.Map;

public final class GsonRequest<T> extends Request<T> {

    private final Gson gson;

    private final Class<T> clazz;

    private final Map<String, String> headers;

    private final Response.Listener<T> listener;

    public GsonRequest(final String url, final Class<T> clazz, final Map<String, String> headers,
                       final Response.Listener<T> listener, final Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        // A null url, clazz or listener throws at once; headers may be null.
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(clazz, "clazz");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        Intrinsics.checkParameterIsNotNull(errorListener, "errorListener");

        this.clazz = clazz;
        this.headers = headers;
        this.listener = listener;

        gson = new Gson();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Null headers fall back to Volley's default headers rather than sending none.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // A null response or null body decodes as an empty string, and the charset is taken
            // from the response headers.
            String json = new String(
                    response != null && response.data != null ? response.data : new byte[0],
                    Charset.forName(HttpHeaderParser.parseCharset(response != null ? response.headers : null))
            );
            // An empty body makes Gson return null, which is delivered as a successful null
            // result; the cache entry comes from the response headers.
            return Response.success(
                gson.fromJson(json, clazz),
                HttpHeaderParser.parseCacheHeaders(response)
            );
        } catch (JsonSyntaxException ex) {
            return Response.error(new ParseError(ex));
        }
    }
}
