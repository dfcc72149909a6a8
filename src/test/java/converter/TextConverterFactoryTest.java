/*
 * Checks that TextConverterFactory, added ahead of Gson, makes Retrofit send a String body as
 * text/plain and read the reply back unchanged. An OkHttp interceptor takes the network's place:
 * it records the body's content type and sends the same body back.
 */
package converter;

import static org.junit.Assert.*;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

import org.junit.Test;

public class TextConverterFactoryTest {

    interface Echo {
        @POST("echo") Call<String> echo(@Body String body);
    }

    @Test
    public void sendsAndReadsStringBodiesAsPlainTextAheadOfGson() throws Exception {
        // A one-element array, so the interceptor lambda can hand the content type back to the
        // test.
        final String[] sentType = new String[1];
        // The "server" answers with the body that it was sent.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            sentType[0] = String.valueOf(request.body().contentType());
            return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(buffer.readUtf8(), TextConverterFactory.mediaType)).build();
        }).build();
        // Retrofit uses the first factory that handles a type, in the order added; Gson would
        // write the String as a quoted, escaped JSON string.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://localhost/").client(client)
                .addConverterFactory(new TextConverterFactory())
                .addConverterFactory(GsonConverterFactory.create()).build();

        assertEquals("a \"plain\" text", retrofit.create(Echo.class).echo("a \"plain\" text").execute().body());
        // split drops any charset parameter after the media type.
        assertEquals("text/plain", sentType[0].split(";")[0]);
    }
}
