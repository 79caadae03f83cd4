package app.net;

import android.util.Log;

import java.io.UnsupportedEncodingException;

import app.http.ErrorListener;
import app.http.NetworkResponse;
import app.http.ParseError;
import app.http.Request;
import app.http.RequestLog;
import app.http.Response;
import app.http.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Request that parses the response body as a JSON array. This constructor always leaves the
 * request body null, so nothing is sent.
 */
public final class JsonArrayRequest extends Request {
    public static final String CONTENT_TYPE_JSON = String.format("application/json; charset=%s", "utf-8");
    public final String requestBody;
    public final ResponseListener listener;
    public final Object lock = new Object();

    public JsonArrayRequest(String url, ResponseListener listener, ErrorListener errorListener) {
        super(url, errorListener);
        this.listener = listener;
        this.requestBody = null;
    }

    @Override
    public final void deliverResponse(Object object) {
        // Reads the listener under the lock, then calls it outside the lock so the callback never
        // runs while the lock is held.
        final ResponseListener listener;
        synchronized (lock) {
            listener = this.listener;
        }
        if (listener != null) {
            listener.onResponse(object);
        }
    }

    @Override
    public final byte[] getBody() {
        // Stays null when there is no body. It also stays null if UTF-8 encoding fails, after the
        // failure is logged.
        byte[] result = null;
        if (requestBody != null) {
            try {
                result = requestBody.getBytes("utf-8");
            } catch (UnsupportedEncodingException e) {
                Log.wtf("Volley", RequestLog.buildMessage("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8"));
            }
        }
        return result;
    }

    @Override
    public final Response parseNetworkResponse(NetworkResponse response) {
        // Decoding and JSON errors both come back as a ParseError response instead of being
        // thrown.
        try {
            String jsonString =
                    new String(
                            response.data, com.bumptech.glide.c_2.i0(response.headers));
            return new Response(new JSONArray(jsonString), com.bumptech.glide.c_2.h0(response));
        } catch (UnsupportedEncodingException e) {
            return new Response(new ParseError(e));
        } catch (JSONException je) {
            return new Response(new ParseError(je));
        }
    }
}
