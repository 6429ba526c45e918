/*
 * Retrofit service interface for the app's HTTP calls; most return an RxJava Observable, while the
 * form-with-list call returns a Retrofit Call of the raw response body. Fixed paths resolve
 * against the Retrofit base URL, whereas @Url parameters supply the address per call.
 */
package com.dorvanex.treasuryyitong.retrofit;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface SearchApi {

    /**
     * 注释驼峰式，只写get post，若写http则是完整的url
     */
    @GET
    Observable<String> get(@Url String url);


    /**
     * Sends the feedback text as one multipart part, followed by any number of file parts.
     */
    @Multipart
    @POST("cms/userFeedback")
    Observable<String> uploadFile(@Part("feedback")String token, @Part List<MultipartBody.Part> files);


    @Multipart
    @POST("file/upload")
    Observable<String> uploadFile2(@Part MultipartBody.Part file);

    /**
     * 表单提交，参数放在 map 中
     */
    @FormUrlEncoded
    @POST
    Observable<String> post1(@Url String url, @FieldMap Map<String,Object> map);

    /***
     * 表单提交，附带 uniqueIdList[] 列表
     * @param url
     * @param map
     * @return
     */

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postFormFieldMap(@Url String url, @FieldMap Map<String,String> map,
                                        @Field("uniqueIdList[]") List<String> list);

     /**
      * Returns the raw ResponseBody, so the downloaded bytes are read directly.
      */
     @GET
     Observable<ResponseBody> downloadPicFromNet_Get(@Url String url);
}
