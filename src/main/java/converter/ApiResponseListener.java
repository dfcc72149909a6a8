/*
 * Exactly one of the two methods runs for each enqueued call, on the main thread.
 */
package converter;

import retrofit2.Response;

/** Receives the answer of a request sent through ApiManager, with the request's code. */
public interface ApiResponseListener {
    void onReceiveResult(int requestCode, Response response, String json);

    void onReceiveError(int requestCode, String message);
}
