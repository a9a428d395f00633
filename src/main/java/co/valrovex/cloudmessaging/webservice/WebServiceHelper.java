/*
 * Lazily builds and caches the HTTP stack behind the web service proxy. It holds a Gson instance
 * that maps Java field names to UpperCamelCase JSON keys, an OkHttp client with a JSON header
 * interceptor, and the Retrofit instance that ties them together. getRetrofit calls the other
 * getters in turn, so the first call creates everything and later calls reuse the same objects.
 */
package co.valrovex.cloudmessaging.webservice;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WebServiceHelper {
    private static Gson sUpperCamelCaseConfiguredGson;
    private static Interceptor sApplicationJsonInterceptor;
    private static OkHttpClient sOkHttpClient;
    private static String sWebServiceBaseUrl;
    private static Retrofit sRetrofit;

    /**
     * Example: a field named jsonWebToken is written and read as "JsonWebToken". The method is
     * public, so other code can build or parse JSON with the same key style.
     */
    public static Gson getUpperCamelCaseConfiguredGson() {
        if (sUpperCamelCaseConfiguredGson == null) {
            sUpperCamelCaseConfiguredGson = new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                    .create();
        }
        return sUpperCamelCaseConfiguredGson;
    }

    private static Interceptor getApplicationJsonInterceptor() {
        if (sApplicationJsonInterceptor == null) {
            sApplicationJsonInterceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // header() replaces any existing value instead of adding a second one, so each
                    // request through this client carries one JSON content-type header and one
                    // JSON accept header; the method and body are carried over unchanged.
                    Request newRequest = request.newBuilder()
                            .header("content-type", "application/json")
                            .header("accept", "application/json")
                            .method(request.method(), request.body())
                            .build();
                    return chain.proceed(newRequest);
                }
            };
        }
        return sApplicationJsonInterceptor;
    }

    private static OkHttpClient getOkHttpClient() {
        if (sOkHttpClient == null) {
            sOkHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(getApplicationJsonInterceptor())
                    .build();
        }
        return sOkHttpClient;
    }

    private static String getWebServiceBaseUrl() {
        if (sWebServiceBaseUrl == null) {
            // Retrofit requires a base URL, but every @POST value in WebServiceMethods is an
            // absolute URL, and Retrofit sends to that URL instead of this base.
            sWebServiceBaseUrl = WebServiceEndpoints.SERVICE_PANEL_NOTIFICATION_URL;
        }
        return sWebServiceBaseUrl;
    }

    static Retrofit getRetrofit() {
        if (sRetrofit == null) {
            sRetrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(getUpperCamelCaseConfiguredGson()))
                    .client(getOkHttpClient())
                    .baseUrl(getWebServiceBaseUrl())
                    .build();
        }
        return sRetrofit;
    }
}
