/*
 * Declares the Retrofit endpoints the app calls on its web service. The paths are relative to the
 * base URL of whichever Retrofit instance builds the proxy, and each method returns a Call that
 * sends nothing until it is executed or enqueued. Lookups by category, area or shop post a single
 * form field and share the Example response type. Uploads, product inserts, sliders, videos and
 * likes each use their own response type.
 */
package com.sky.marusurat.Rest;

import com.sky.marusurat.Model.Example;
import com.sky.marusurat.Model.ItemResponce;
import com.sky.marusurat.Model.LikeResponce;
import com.sky.marusurat.Model.Result;
import com.sky.marusurat.Model.VideoResponce;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiInterface
{


    @GET("web_service/get_all_category")
    Call<Example> getAllCategory();


    @POST("web_service/shop_inquiry")
    @FormUrlEncoded
    Call<demo> PostInquiry(@Field("fullname") String fullname,
                                 @Field("shop_name") String shop_name,
                                 @Field("category_name") String category_name,
                                 @Field("area_name") String area_name,
                                 @Field("contact_number") String contact_number,
                                 @Field("remarks") String remarks
    );



    @GET("web_service/get_all_area")
    Call<Example> getAllArea();

    @POST("web_service/get_shop_by_area")
    @FormUrlEncoded
    Call<Example> getAreawiseshop(@Field("area_id") String area_id

    );

    @POST("web_service/get_shop_by_categoty")
    @FormUrlEncoded
    Call<Example> getshop(@Field("cat_id") String cat_id
    );

    @POST("web_service/get_product_by_category")
    @FormUrlEncoded
    Call<Example> getItem(@Field("cat_id") String cat_id
    );

    @POST("web_service/get_shop_detail")
    @FormUrlEncoded
    Call<Example> getshopdetail(@Field("shop_id") String shop_id

    );

    /**
     * Sends a single multipart part, so the caller builds that part's name, filename and body.
     */
    @Multipart
    @POST("uploads/user_product/upload.php")
    Call<Result> uploadImage(@Part MultipartBody.Part file);


    @POST("web_service/insert_product")
    @FormUrlEncoded
    Call<Result> getInsertResponse(
            @Field("product_name") String name,
            @Field("description") String description,
            @Field("product_image") String photo
    );

    @GET("web_service/get_all_shop")
    Call<Example> get_recent_shop();


    @GET("web_service/get_all_slider")
    Call<ItemResponce> getSlider();

    @GET("web_service/get_video")
    Call<VideoResponce> getvideo();


    /**
     * Retrofit converts the int flag to its decimal string in the form body.
     */
    @POST("web_service/like_deslike")
    @FormUrlEncoded
    Call<LikeResponce> getLike(@Field("product_id") String product_id,
                               @Field("flag") int flag

    );


}
