/*
 * Declares the Retrofit service whose four calls all go to the relative path api/{apiType}, with
 * apiType filled into the path, and emit the response body as a LinkedTreeMap through an RxJava
 * Observable. The calls differ only in how the request is encoded: query-only GET, form-encoded
 * POST, or multipart POST.
 */
package app.fennoro.com.fennoro.apirequest;

import com.google.gson.internal.LinkedTreeMap;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface RetroDataRequest {

    /**
     * encoded = true makes Retrofit send map keys and values as given, so callers must URL-encode
     * them first.
     */
    @GET("api/{apiType}")
    Observable<LinkedTreeMap> dataRequestGet(
            @Path("apiType") String apiType,
            @QueryMap(encoded = true) Map<String, String> options
    );

    /**
     * Query entries go in the URL and form fields in the body, both already encoded.
     */
    @FormUrlEncoded
    @POST("api/{apiType}")
    Observable<LinkedTreeMap> dataRequest(
            @Path("apiType") String apiType,
            @QueryMap(encoded = true) Map<String, String> queryParams,
            @FieldMap(encoded = true) Map<String, String> options);

    /**
     * Parts carry no file part list, so files must arrive as RequestBody entries in the map.
     */
    @Multipart
    @POST("api/{apiType}")
    Observable<LinkedTreeMap> dataRequestPostWithQuery(@Path("apiType") String apiType,
                                                       @QueryMap(encoded = true) Map<String, String> queryParams,
                                                       @PartMap Map<String, RequestBody> fileParams);

    /**
     * String values travel as named parts, and file parts are passed prebuilt with their own
     * names.
     */
    @Multipart
    @POST("api/{apiType}")
    Observable<LinkedTreeMap> dataRequestMultiPart(@Path("apiType") String apiType,
                                                   @QueryMap(encoded = true) Map<String, String> queryParams,
                                                   @PartMap Map<String, RequestBody> stringParams,
                                                   @Part List<MultipartBody.Part> fileParts);

}
