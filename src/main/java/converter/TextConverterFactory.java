/*
 * Retrofit converter factory that sends String request bodies as text/plain and reads String
 * responses as raw text. For any other type both methods return null, so Retrofit moves on to the
 * next registered factory.
 */
package converter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class TextConverterFactory extends Converter.Factory {

    public static final MediaType mediaType = MediaType.parse("text/plain");

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            return new Converter<String, RequestBody>() {
                @Override public RequestBody convert(String value) throws IOException {
                    // The string is sent unchanged, with no JSON quoting, under the text/plain
                    // media type.
                    return RequestBody.create(mediaType, value);
                }
            };
        }
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            return new Converter<ResponseBody, String>() {
                @Override public String convert(ResponseBody value) throws IOException {
                    // Reads the whole response body into memory as one string.
                    return value.string();
                }
            };
        }
        return null;
    }
}
