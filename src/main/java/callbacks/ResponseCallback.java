package callbacks;

/**
 * Receives the text of a server reply on the main thread; "" when the call failed.
 */
public interface ResponseCallback {
    /**
     * Callers parse the text as JSON, so the "" of a failed call ends in their JSONException
     * branch.
     */
    void onResponse(String response);
}
