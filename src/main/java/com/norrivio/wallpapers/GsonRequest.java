package com.norrivio.wallpapers;

import b.e.b.g;

import com.android.b.d_2;
import com.android.b.e;
import com.android.b.f;
import com.android.b.h;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * Parses a JSON response body into an instance of clazz with Gson.
 */
public final class GsonRequest<T> extends f<T> {

    private final Gson gson;

    private final Class<T> clazz;

    private final Map<String, String> headers;

    private final h.b_2<T> listener;

    public GsonRequest(final String url, final Class<T> clazz, final Map<String, String> headers,
                       final h.b_2<T> listener, final h.a_2 errorListener) {
        super(0, url, errorListener);
        g.b(url, "url");
        g.b(clazz, "clazz");
        g.b(listener, "listener");
        g.b(errorListener, "errorListener");

        this.clazz = clazz;
        this.headers = headers;
        this.listener = listener;

        gson = new Gson();
    }

    @Override
    public Map<String, String> getHeaders() throws com.android.b.a_2 {
        // Null headers fall back to the superclass headers, not to an empty map.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected void deliverResponse(T response) {
        listener.a(response);
    }

    @Override
    protected h<T> parseNetworkResponse(d_2 response) {
        try {
            // A null response or null body decodes as an empty string, which then goes to Gson.
            String json = new String(
                    response != null && response.a != null ? response.a : new byte[0],
                    Charset.forName(com.android.b.a.a_2.a(response != null ? response.b : null))
            );
            return h.a(
                gson.fromJson(json, clazz),
                com.android.b.a.a_2.a(response)
            );
        } catch (JsonSyntaxException ex) {
            // Malformed JSON becomes an error result instead of an exception thrown from the parse
            // call.
            return h.a(new e(ex));
        }
    }
}
