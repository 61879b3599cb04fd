package app.fennoro.com.fennoro.apirequest;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit client of the app's API server. The address can be changed with the
 * "fennoro.api.url" system property and must end with "/".
 */
public class ApiClass {

    public static final String BASE_URL = System.getProperty("fennoro.api.url", "http://localhost:8321/");
    private static Retrofit retrofit;
    private static RetroDataRequest retroDataRequest;

    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static synchronized RetroDataRequest getRetroDataRequest() {
        if (retroDataRequest == null) {
            retroDataRequest = getRetrofit().create(RetroDataRequest.class);
        }
        return retroDataRequest;
    }
}
