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
     * encoded = true sends keys and values as given, so callers must percent-encode them first.
     */
    @GET("api/{path1}")
    Observable<LinkedTreeMap> dataRequestGet(
            @Path("path1") String path1,
            @QueryMap(encoded = true) Map<String, String> options
    );

    /**
     * Despite its name, headerParams is sent as URL query parameters, not HTTP headers.
     */
    @FormUrlEncoded
    @POST("api/{path1}")
    Observable<LinkedTreeMap> dataRequest(
            @Path("path1") String path1,
            @QueryMap(encoded = true) Map<String, String> headerParams,
            @FieldMap(encoded = true) Map<String, String> options);

    @Multipart
    @POST("api/{path1}")
    Observable<LinkedTreeMap> dataRequestPostWithQuery(@Path("path1") String path1,
                                                       @QueryMap(encoded = true) Map<String, String> queryParams,
                                                       @PartMap Map<String, RequestBody> fileParams);

    /**
     * Named parts and prebuilt file parts can go in one request; each file part carries its own
     * name.
     */
    @Multipart
    @POST("api/{path1}")
    Observable<LinkedTreeMap> dataRequestMultiPart(@Path("path1") String path1,
                                                   @QueryMap(encoded = true) Map<String, String> queryParams,
                                                   @PartMap Map<String, RequestBody> stringParams,
                                                   @Part List<MultipartBody.Part> fileParts);

}
