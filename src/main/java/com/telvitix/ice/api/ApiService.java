/*
 * Retrofit interface that declares the app's HTTP endpoints. Each method returns an RxJava
 * Observable that emits the response body parsed into the named result type, and the request is
 * sent when that Observable is subscribed. Paths are relative, built from the UrlPath constants,
 * and grouped under the prefixes api, nse and se.
 */
package com.telvitix.ice.api;

import com.telvitix.ice.data.AnswerResult;
import com.telvitix.ice.data.BaseResponse;
import com.telvitix.ice.data.CertificationInfoResult;
import com.telvitix.ice.data.CourseDetailResult;
import com.telvitix.ice.data.CourseListResult;
import com.telvitix.ice.data.CourseSectionResult;
import com.telvitix.ice.data.ExerciseResult;
import com.telvitix.ice.data.LoginResult;
import com.telvitix.ice.data.MatchResult;
import com.telvitix.ice.data.MessageResult;
import com.telvitix.ice.data.NewsDetailResult;
import com.telvitix.ice.data.NewsListResult;
import com.telvitix.ice.data.SchoolListResult;
import com.telvitix.ice.data.SectionResult;
import com.telvitix.ice.data.UpdateResult;
import com.telvitix.ice.data.VideoCommendResult;
import com.telvitix.ice.data.VideoResult;
import com.telvitix.ice.data.request.CourseDetailParam;
import com.telvitix.ice.data.request.SearchRequest;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiService {

    /**
     * Fragments are joined with SEPARATOR_SLASH in constant expressions, since annotation values
     * must be constants; for example, HOME_SECTION is news/sections and BASE_CUSTOMER is
     * se/customer. None begins with a slash, so Retrofit appends the joined path to the base URL's
     * path instead of replacing it.
     */
    interface UrlPath {
        String SEPARATOR_SLASH = "/";

        String API = "api";

        String SE = "se";

        String NSE = "nse";

        String HOMEPAGE = "news";

        String SEARCH_HOME = "query";

        String HOME_SECTION = HOMEPAGE + SEPARATOR_SLASH + "sections";

        String CHARGE = "course";

        String EXERCISE = HOMEPAGE + SEPARATOR_SLASH + "activity";

        String VIDEO = "api/videoList";

        String VIDEODATA = "api/videoProcess/getVideo";

        String MATCH = HOMEPAGE + SEPARATOR_SLASH + "competition";
        // 课程版块接口
        String COURSE_SECTION = "courseTag";
        String CUSTOMER = "customer";
        String BASE_CUSTOMER = SE + SEPARATOR_SLASH + CUSTOMER;

    }

    /**
     * Expands to api/news/{type}/list. With type x, offset 20 and id null, the request is GET
     * api/news/x/list?offset=20, because Retrofit omits query parameters whose value is null.
     * offset is an int, so it is always sent.
     */
    @GET(UrlPath.API + UrlPath.SEPARATOR_SLASH + UrlPath.HOMEPAGE + UrlPath.SEPARATOR_SLASH + "{type}" + "/list")
    Observable<NewsListResult> catchHomePage(@Path("type") String type, @Query("offset") int offset, @Query("id") String id);


    /**
     * The converter configured on the Retrofit instance serialises the SearchRequest, which is
     * sent as the POST body to api/news/query.
     */
    @POST(UrlPath.API + UrlPath.SEPARATOR_SLASH + UrlPath.HOMEPAGE + UrlPath.SEPARATOR_SLASH + UrlPath.SEARCH_HOME)
    Observable<NewsListResult> catchSearchHome(@Body SearchRequest searchRequest);


    @GET(UrlPath.API + UrlPath.SEPARATOR_SLASH + UrlPath.HOMEPAGE + UrlPath.SEPARATOR_SLASH + "info")
    Observable<NewsDetailResult> catachNewsDetailInfo(@Query("id") String id, @Query("shareUrl") String shareUrl);

    @GET(UrlPath.API + UrlPath.SEPARATOR_SLASH + UrlPath.HOME_SECTION)
    Observable<SectionResult> catchSection();

    /**
     * Resolves to nse/customer/login, and each map entry becomes its own query parameter.
     */
    @GET(UrlPath.NSE + UrlPath.SEPARATOR_SLASH + UrlPath.CUSTOMER + "/login")
    Observable<LoginResult> catchLogin(@QueryMap Map<String, String> params);

    @GET(UrlPath.NSE + UrlPath.SEPARATOR_SLASH + "school/getSchoolList")
    Observable<SchoolListResult> catchSchoolList(@QueryMap Map<String, String> params);

    @GET(UrlPath.SE + UrlPath.SEPARATOR_SLASH + UrlPath.CUSTOMER + "/doCertification")
    Observable<LoginResult> doCertification(@QueryMap Map<String, String> params);

    /**
     * Each MultipartBody.Part carries its own form name, while each PartMap entry is sent as an
     * extra part named by its map key.
     */
    @Multipart
    @POST("api/customer/cert/doCertForSpecialGroup")
    Observable<BaseResponse> doCertForSpecialGroup(@Part MultipartBody.Part file,
                                                   @Part MultipartBody.Part file1, @PartMap Map<String, RequestBody> param);

    /**
     * The sessionId query parameter is added next to the map entries; if the map also holds a
     * sessionId key, both are sent.
     */
    @GET(UrlPath.SE + UrlPath.SEPARATOR_SLASH + "customer/doCertificationForXueJiNo")
    Observable<LoginResult> catchStudentCertification(@QueryMap Map<String, String> params, @Query("sessionId") String sessionId);

    @GET(UrlPath.SE + UrlPath.SEPARATOR_SLASH + UrlPath.CUSTOMER + "/getPersonalInfo")
    Observable<LoginResult> getPersonalInfo(@QueryMap Map<String, String> params);

    @GET(UrlPath.SE + UrlPath.SEPARATOR_SLASH + "customer/saveFeedBack")
    Observable<BaseResponse> saveFeedBack(@QueryMap Map<String, String> params);

    @GET("nse/mobile/sendCode")
    Observable<BaseResponse> sendCode(@QueryMap Map<String, String> params);

    @GET(UrlPath.API + UrlPath.SEPARATOR_SLASH + UrlPath.COURSE_SECTION + "/getAllTags")
    Observable<CourseSectionResult> catchCourseSection();

    /**
     * Each filter is a separate query parameter, and a null filter is left out of the URL rather
     * than sent empty.
     */
    @GET("api/course/queryForApp")
    Observable<CourseListResult> catchCourseQuery(@Query("sport") String sport
            , @Query("course") String course, @Query("type") String type, @Query("price") String price
            , @Query("offset") int offset);

    @POST("api/course/getClassList")
    Observable<CourseDetailResult> catchCourseClassList(@Body CourseDetailParam courseDetailParam);

    /**
     * Resolves to api/news/activity/infos; catchMatchList below uses the same pattern with
     * news/competition.
     */
    @GET(UrlPath.API + UrlPath.SEPARATOR_SLASH + UrlPath.EXERCISE + "/infos")
    Observable<ExerciseResult> catchExerciseList(@Query("offset") int offset);

    @GET(UrlPath.API + UrlPath.SEPARATOR_SLASH + UrlPath.MATCH + "/infos")
    Observable<MatchResult> catchMatchList(@Query("offset") int offset);

    /**
     * VIDEO already includes the api prefix, which gives api/videoList/get.
     */
    @GET(UrlPath.VIDEO + "/get")
    Observable<VideoResult> catchVideoList(@Query("offset") int offset,
                                           @Query("videoType") String type);

    @GET("api/course/getQuesList")
    Observable<AnswerResult> catchCourseAnswerList(@Query("id") int id);

    /**
     * FormUrlEncoded sends the Field values as a form-encoded body, here to
     * api/videoProcess/getVideo/queryByType.
     */
    @FormUrlEncoded
    @POST(UrlPath.VIDEODATA + "/queryByType")
    Observable<VideoResult> catchVideoListData(@Field("offset") int offset,
                                               @Field("videoType") String type, @Field("userId") String userId,
                                               @Field("longitude") String longitude,
                                               @Field("latitude") String latitude);

    /**
     * The video and the cover go as multipart parts, while the param map is appended to the URL as
     * query parameters rather than as parts.
     */
    @Multipart
    @POST("api/videoProcess/getVideo/getIs")
    Observable<BaseResponse> uploadFile(@Part MultipartBody.Part video, @Part MultipartBody.Part cover, @QueryMap Map<String, String> param);

    @FormUrlEncoded
    @POST(UrlPath.VIDEODATA + "/thumbs_up")
    Observable<BaseResponse> catchThumbsUp(@Field("movieId") String movieId, @Field("userId") String userId, @Field("type") String type);

    @FormUrlEncoded
    @POST("api/videoProcess/interest/saveInterest")
    Observable<BaseResponse> catchInterest(@Field("movieId") String movieId, @Field("userId") String userId, @Field("type") String type);

    /**
     * Takes no parameters; the UpdateResult is parsed from a GET to api/version/get.
     */
    @GET("api/version/get")
    Observable<UpdateResult> updateApp();

    @FormUrlEncoded
    @POST("api/videoProcess/getVideo/deleteVideo")
    Observable<BaseResponse> catchDeleteMyVideo(@Field("movieId") String movieId, @Field("videoUrl") String videoUrl, @Field("videoImg") String videoImg);

    /**
     * Built from BASE_CUSTOMER, which gives se/customer/getPersonalMessage.
     */
    @GET(UrlPath.BASE_CUSTOMER + "/getPersonalMessage")
    Observable<MessageResult> getPersonalMessage(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/videoProcess/discuss/saveDiscuss")
    Observable<BaseResponse> catchSaveVideoComment(@Field("userId") String userId, @Field("discussInfo") String discussInfo, @Field("movieId") String movieId, @Field("createTime") String createTime, @Field("discussUserId") String discussUserId, @Field("discussUserName") String discussUserName);

    @FormUrlEncoded
    @POST("api/videoProcess/discuss/getDiscussInfo")
    Observable<VideoCommendResult> catchGetVideoComment(@Field("movieId") String movieId, @Field("offset") int offset);

    @GET("api/integral/insert")
    Observable<LoginResult> catchIntegral(@Query("userId") String userId, @Query("type") String type, @Query("rightNum") String rightNum, @Query("courseId") String courseId, @Query("classId") String classId);

    /**
     * Both values travel in the form body of this POST, whereas catchStudentCertification puts
     * sessionId in the query string.
     */
    @FormUrlEncoded
    @POST("api/customer/cert/getCertificationInfo")
    Observable<CertificationInfoResult> catchCertificationInfo(@Field("sessionId") String sessionId, @Field("req") String req);
}
