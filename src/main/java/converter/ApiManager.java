/*
 * Builds one shared Retrofit lazily and sends calls through it. enqueue reports each answer to an
 * ApiResponseListener under the caller's request code, and parseResponse turns a delivered
 * Response into a model. Construction reads the base URL through BmAppstate's context.
 */
package converter;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.seldenor.BmAppstate;
import com.seldenor.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the app. Its base URL is the api_base_url setting; answers come back on the
 * main thread.
 */
public class ApiManager {
    /** Calls in flight, so that a screen can cancel them. */
    public static final List<Call> calls = new ArrayList<>();
    private static ApiManager instance;
    private final Gson gson = new Gson();
    private final Retrofit retrofit;

    private ApiManager() {
        Handler main = new Handler(Looper.getMainLooper());
        // Every Retrofit callback is posted to the main thread, so listeners may touch views.
        // Converter factories are asked in the order they were added, so TextConverterFactory gets
        // first choice for each type and Gson takes the rest.
        retrofit = new Retrofit.Builder()
                .baseUrl(BmAppstate.getInstance().getContext().getString(R.string.api_base_url))
                .client(new OkHttpClient())
                .callbackExecutor(main::post)
                .addConverterFactory(new TextConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    /**
     * synchronized, so two threads asking first cannot build two instances.
     */
    public static synchronized ApiManager getInstance() {
        if (instance == null) instance = new ApiManager();
        return instance;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public Gson getGson() {
        return gson;
    }

    /** Sends the call; the listener gets the answer, or the error, under requestCode. */
    public <T> void enqueue(Call<T> call, final ApiResponseListener listener, final int requestCode) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Both callbacks take the finished call out of calls.
                calls.remove(call);
                // Only a 2xx answer with a body counts as a result, and that body is re-serialized
                // with the same Gson for the json argument. A 204 with no body reaches
                // onReceiveError as "HTTP 204", and a 404 as "HTTP 404".
                if (response.isSuccessful() && response.body() != null)
                    listener.onReceiveResult(requestCode, response, gson.toJson(response.body()));
                else
                    listener.onReceiveError(requestCode, "HTTP " + response.code());
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                calls.remove(call);
                // String.valueOf turns a null message into the text "null".
                listener.onReceiveError(requestCode, String.valueOf(t.getMessage()));
            }
        });
    }

    /** The answer's body as the given model. */
    public <T> T parseResponse(Response response, Class<T> type) throws IOException {
        // Tries four cases in order. The body may already be the wanted type. A raw ResponseBody
        // is read as text, which OkHttp allows once. A String is parsed as JSON. Any other model
        // is written to JSON and read back as the type, so a null body ends as null.
        Object body = response.body();
        if (type.isInstance(body)) return type.cast(body);
        if (body instanceof ResponseBody) return gson.fromJson(((ResponseBody) body).string(), type);
        return gson.fromJson(body instanceof String ? (String) body : gson.toJson(body), type);
    }
}
