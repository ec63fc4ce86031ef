/*
 * Declares the Retrofit endpoints the app calls: registration, login and password reset, banners,
 * hot and channel article lists, videos, live news, quotes and fast news. A path starting with a
 * slash resolves against the host of ApiClient's base URL, while a full URL replaces it. In both
 * cases the request still goes through ApiClient's URL-rewriting interceptor. Form-encoded methods
 * send each @Field as a POST body field, and each method returns a Call that the caller must
 * enqueue or execute.
 */
package com.valnerix.novembertr.api;

import com.valnerix.novembertr.bean.BannerBean;
import com.valnerix.novembertr.bean.FastBean;
import com.valnerix.novembertr.bean.FogetBean;
import com.valnerix.novembertr.bean.HotBean;
import com.valnerix.novembertr.bean.PriceBean;
import com.valnerix.novembertr.bean.RegistBean;
import com.valnerix.novembertr.bean.SystemMsgBean;
import com.valnerix.novembertr.bean.VedioBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * @describe : URL
 */

public interface ApiService {
    /**
     * register sends code as a long while resetPassword sends it as a String; both end up as text
     * in the form body.
     */
    @FormUrlEncoded
    @POST("/index.php/home/user/register")
    Call<RegistBean> register(@Field("phone") String phone, @Field("code") long code,@Field("password")String password);


    @FormUrlEncoded
    @POST("/index.php/Home/interface11/cngold_img")
    Call<BannerBean> getBanner(@Field("channel") String channel);

    /**
     * getHotList, getChannelPage and getFastNews post to the same full URL and differ only in the
     * fields sent, chiefly service. Here channel is an int, while getChannelPage sends it as a
     * String.
     */
    @FormUrlEncoded
    @POST("http://news.example/api/")
    Call<HotBean> getHotList(@Field("service") String service, @Field("channel") int channel);

    @FormUrlEncoded
    @POST("http://news.example/api/")
    Call<ArticleListResponse> getChannelPage(
            @Field("service") String service,   //接口
            @Field("channel") String channel,   //频道唯一标识
            @Field("page") int page);           //页码

    //视频
    @FormUrlEncoded
    @POST("http://news.example/index.php/Home/interface5/fx678_video_dpd")
    Call<VedioBean> getVideoList(
            @Field("arr") String arr,
            @Field("num") int num,
            @Field("page")int page);

    //滚动播乐新闻
    @GET("/index.php/Home/Interface/liveNews")
    Call<SystemMsgBean> getLiveNews();

    //行情
    @FormUrlEncoded
    @POST("/index.php/home/interface11/cngold_hq")
    Call<PriceBean> getPrice(@Field("codes")String codes);


    /**
     * Pages are requested by the page field alone. The caller advances it, and no size field is
     * sent.
     */
    @FormUrlEncoded
    @POST("http://news.example/api/")
    Call<FastBean> getFastNews(@Field("service") String service,@Field("page")int page);

    //忘记密码接口
    @FormUrlEncoded
    @POST("/index.php/home/user/retrieve")
    Call<FogetBean>resetPassword(@Field("phone")String phone,
                                 @Field("code")String code,
                                 @Field("password")String password);

    //登录接口
    @FormUrlEncoded
    @POST("/index.php/home/user/login")
    Call<RegistBean> login(@Field("phone") String phone, @Field("password") String password);

}
