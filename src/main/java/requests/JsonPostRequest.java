package requests;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * A Volley request that posts a JSON body and parses the reply as a JSON object.
 */
public class JsonPostRequest extends JsonObjectRequest {
    public JsonPostRequest(String url, JSONObject body, Response.Listener<JSONObject> listener,
                           Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, body, listener, errorListener);
    }
}
