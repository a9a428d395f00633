/*
 * Builds a Retrofit instance for a named service type by pairing a Gson converter, an OkHttp
 * client and a base URL, all chosen from the same type string. getRetrofit creates a new Retrofit
 * and a new client on each call. The Gson instance and the header interceptor are created once and
 * reused. The static fields for the Retrofit, client and base URL are overwritten by every call
 * and keep only the last result.
 */
package ir.valrovex.newsimpay.Classes.Network;

import android.os.Build;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WebServiceHelper {

    private static Retrofit sRetrofit;
    private static OkHttpClient sOkHttpClient;
    private static String sWebServiceBaseUrl;

    private static Interceptor sJsonApplicationInterceptor;
    private static Gson sGsonWithUpperCamelCase;




    public static Gson getGsonWithUpperCamelCase() {
        if (sGsonWithUpperCamelCase == null) {
            sGsonWithUpperCamelCase = new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                    .create();
        }
        return sGsonWithUpperCamelCase;
    }


    /**
     * Created once and shared by every client built here, so each request through those clients
     * gets the same JSON headers.
     */
    private static Interceptor getJsonApplicationInterceptor() {
        if (sJsonApplicationInterceptor == null) {
            sJsonApplicationInterceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();
                    // header() replaces any value already set under the same name. On a device
                    // reporting release 13, the User-Agent becomes (Android 13); the method and
                    // body are carried over unchanged.
                    Request request = original.newBuilder()
                            .header("Content-Type", "application/json")
                            .header("Accept", "application/json")
                            .header("User-Agent", "(Android "+ Build.VERSION.RELEASE +")")
                            .method(original.method(), original.body())
                            .build();
                    return chain.proceed(request);
                }

            };
        }
        return sJsonApplicationInterceptor;
    }


    private static OkHttpClient getOkHttpClient(String webServiceType) {

        // Cinema calls get 5-second connect, read and write timeouts. Version checks get 5 seconds
        // to connect and 3 to read or write. Any other type, including INTERFACE_ENDPOINT and
        // PROFILE_ENDPOINT, gets 30 seconds each.
        if (webServiceType.contentEquals("CINEMA_ENDPOINT")) {
            sOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS)
                    .writeTimeout(5, TimeUnit.SECONDS)
                    .addInterceptor(getJsonApplicationInterceptor())
                    .build();
        } else if(webServiceType.contentEquals("VERSION_ENDPOINT")){
            sOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(3, TimeUnit.SECONDS)
                    .writeTimeout(3, TimeUnit.SECONDS)
                    .addInterceptor(getJsonApplicationInterceptor())
                    .build();
        } else {
            sOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(getJsonApplicationInterceptor())
                    .build();
        }

        return sOkHttpClient;
    }


    /**
     * Chooses the base from WebServiceEndpoints by exact match on the type string. These strings
     * must match those tested in getOkHttpClient for the timeouts and the base to agree.
     */
    private static String getWebServiceBaseUrl(String webServiceType) {
        switch (webServiceType) {
            case "CINEMA_ENDPOINT":
                sWebServiceBaseUrl = WebServiceEndpoints.CINEMA_ENDPOINT;
                break;
            case "INTERFACE_ENDPOINT":
                sWebServiceBaseUrl = WebServiceEndpoints.INTERFACE_GETDATA_METHOD;
                break;
            case "INTERFACE_CHECKACCESSTOSYSTEM_METHOD":
                sWebServiceBaseUrl = WebServiceEndpoints.INTERFACE_CHECKACCESSTOSYSTEM_METHOD;
                break;
            case "VERSION_ENDPOINT":
                sWebServiceBaseUrl = WebServiceEndpoints.VERSIONCONTROL_METHOD;
                break;
            case "PROFILE_ENDPOINT":
                sWebServiceBaseUrl = WebServiceEndpoints.PROFILE_ENDPOINT;
                break;

        }

        // An unknown type keeps the base URL of the previous call
        return sWebServiceBaseUrl;

    }


    /**
     * A new Retrofit and client are built on every call, so callers that want to reuse them must
     * keep the returned instance themselves.
     */
    public static Retrofit getRetrofit(String webServiceType) {

        sRetrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(WebServiceHelper.getGsonWithUpperCamelCase()))
                .client(WebServiceHelper.getOkHttpClient(webServiceType))
                .baseUrl(WebServiceHelper.getWebServiceBaseUrl(webServiceType))
                .build();

        return sRetrofit;
    }



}
