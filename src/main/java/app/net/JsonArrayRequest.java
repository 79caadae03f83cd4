/*
 * A Volley request that fetches a URL and delivers the response body parsed as a JSON array.
 * Volley first calls parseNetworkResponse to turn the raw bytes into a JSONArray with cache
 * metadata. It then calls deliverResponse, which hands that array to the listener given at
 * construction. Decoding or JSON failures become a ParseError for the error listener.
 */
package app.net;

import java.io.UnsupportedEncodingException;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONArray;
import org.json.JSONException;

public final class JsonArrayRequest extends Request {
    /**
     * Formats to "application/json; charset=utf-8".
     */
    public static final String CONTENT_TYPE_JSON = String.format("application/json; charset=%s", "utf-8");
    public final String requestBody;
    public final Response.Listener listener;
    public final Object lock = new Object();

    /**
     * Leaves requestBody null, so getBody returns null for requests built here.
     */
    public JsonArrayRequest(String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(url, errorListener);
        this.listener = listener;
        this.requestBody = null;
    }

    @Override
    public final void deliverResponse(Object object) {
        final Response.Listener listener;
        // The listener is read under the lock and then called outside it, so the callback never
        // runs while the lock is held.
        synchronized (lock) {
            listener = this.listener;
        }
        if (listener != null) {
            listener.onResponse(object);
        }
    }

    @Override
    public final byte[] getBody() {
        byte[] result = null;
        if (requestBody != null) {
            try {
                result = requestBody.getBytes("utf-8");
            } catch (UnsupportedEncodingException e) {
                VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
            }
        }
        return result;
    }

    @Override
    public final Response parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString =
                    new String(
                            response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            return Response.success(new JSONArray(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }
}
