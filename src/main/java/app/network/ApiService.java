/*
 * Declares the app's HTTP endpoints for Retrofit, which turns each method into a request against
 * the configured base URL and decodes the JSON reply into a BaseResp wrapper around the typed
 * payload. Every method has the shape Kotlin gives a suspend function seen from Java: the trailing
 * Continuation receives the result, and the Object return is either that result or the suspension
 * marker. Callers are therefore coroutines rather than plain Java code. POST endpoints send form
 * or multipart bodies, and GET endpoints put their arguments in the query string.
 */
package app.network;

import com.zenvovan.model.BannerModel;
import com.zenvovan.model.BaseResp;
import com.zenvovan.model.CommentListModel;
import com.zenvovan.model.FansModel;
import com.zenvovan.model.LoginModel;
import com.zenvovan.model.MapModel;
import com.zenvovan.model.MessageModel;
import com.zenvovan.model.Photo;
import com.zenvovan.model.ProfileModel;
import com.zenvovan.model.RecommendModel;
import com.zenvovan.model.UploadModel;

import java.util.HashMap;
import java.util.List;

import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface ApiService {

    @FormUrlEncoded
    @POST("/api/login/login")
    Object login(
            @Field("phone") String phone,
            @Field("code") String code,
            Continuation<? super BaseResp<LoginModel>> continuation);

    @FormUrlEncoded
    @POST("/api/sms/code")
    Object sendSmsCode(
            @Field("phone") String phone,
            Continuation<? super BaseResp<Object>> continuation);


    /**
     * All three fields are strings, and passing null for one omits it from the form, so only the
     * non-null values are sent.
     */
    @FormUrlEncoded
    @POST("/api/user/up")
    Object updateUser(
            @Field("nickname") String nickname,
            @Field("avatar") String avatar,
            @Field("gender") String gender,
            Continuation<? super BaseResp<Object>> continuation);

    @GET("/api/advert/banner")
    Object getBanners(
            Continuation<? super BaseResp<List<BannerModel>>> continuation);

    /**
     * Primitive doubles cannot be null, so both coordinates are always sent in Java's decimal
     * form; for example, latitude 39.9 becomes latitude=39.9 in the query.
     */
    @GET("/api/map/points")
    Object getMapPoints(
            @Query("latitude") double latitude,
            @Query("longitude") double longitude,
            @Query("level") int level,
            Continuation<? super BaseResp<List<MapModel>>> continuation);

    @GET("/api/user/profile")
    Object getProfile(
            Continuation<? super BaseResp<ProfileModel>> continuation);

    @GET("/api/user/photos")
    Object getUserPhotos(
            @Query("page") int page,
            Continuation<? super BaseResp<List<Photo>>> continuation);

    @FormUrlEncoded
    @POST("/api/timeline/comment")
    Object commentTimeline(
            @Field("timeline_id") String timelineId,
            @Field("content") String content,
            Continuation<? super BaseResp<Object>> continuation);

    /**
     * Puts ten form fields in one body. Unlike getMapPoints, the coordinates go as strings here,
     * so the caller decides their formatting. The two int flags are always sent because primitives
     * cannot be null.
     */
    @FormUrlEncoded
    @POST("/api/timeline/publish")
    Object publishTimeline(
            @Field("content") String content,
            @Field("private") int isPrivate,
            @Field("footprint") int footprint,
            @Field("imgs") String images,
            @Field("country") String country,
            @Field("province") String province,
            @Field("city") String city,
            @Field("street") String street,
            @Field("latitude") String latitude,
            @Field("longitude") String longitude,
            Continuation<? super BaseResp<Object>> continuation);

    /**
     * Query parameters are appended in declaration order, so page 2 and timeline id abc request
     * comment_list?page=2&timeline_id=abc.
     */
    @GET("/api/timeline/comment_list")
    Object getCommentList(
            @Query("page") int page,
            @Query("timeline_id") String timelineId,
            Continuation<? super BaseResp<List<CommentListModel>>> continuation);

    @GET("/api/timeline/palace")
    Object getPalace(
            @Query("page") int page,
            @Query("city") String city,
            Continuation<? super BaseResp<List<RecommendModel>>> continuation);

    @GET("/api/friend/following")
    Object getFollowing(
            @Query("page") int page,
            Continuation<? super BaseResp<List<FansModel>>> continuation);

    @GET("/api/timeline/follow")
    Object getFollowRecommend(
            @Query("page") int page,
            Continuation<? super BaseResp<List<RecommendModel>>> continuation);

    @FormUrlEncoded
    @POST("/api/timeline/like")
    Object likeTimeline(
            @Field("timeline_id") String timelineId,
            Continuation<? super BaseResp<Object>> continuation);

    @GET("/api/user/timeline")
    Object getUserTimeline(
            @Query("page") int page,
            Continuation<? super BaseResp<List<RecommendModel>>> continuation);

    @GET("/api/message/messages")
    Object getMessages(
            @Query("type") int type,
            Continuation<? super BaseResp<List<MessageModel>>> continuation);

    @GET("/api/friend/fans")
    Object getFans(
            @Query("page") int page,
            Continuation<? super BaseResp<List<FansModel>>> continuation);

    @GET("/api/user/likes")
    Object getLikes(
            @Query("page") int page,
            Continuation<? super BaseResp<List<RecommendModel>>> continuation);


    @FormUrlEncoded
    @POST("/api/friend/follow")
    Object followUser(
            @Field("follow_id") String followId,
            Continuation<? super BaseResp<Object>> continuation);

    /**
     * id and page are both required ints; getMapTimeline takes the same pair to page through the
     * timeline list for that map id.
     */
    @GET("/api/map/photos")
    Object getMapPhotos(
            @Query("id") int id,
            @Query("page") int page,
            Continuation<? super BaseResp<List<Photo>>> continuation);

    /**
     * Sends a multipart request. The file part carries its own name and content type, and each map
     * entry becomes a further part named by its key, so an entry keyed description adds a part
     * with that name.
     */
    @Multipart
    @POST("/api/photo/upload")
    Object uploadPhoto(
            @Part MultipartBody.Part file,
            @PartMap HashMap<String, RequestBody> params,
            Continuation<? super BaseResp<UploadModel>> continuation);

    @GET("/api/map/timeline")
    Object getMapTimeline(
            @Query("id") int id,
            @Query("page") int page,
            Continuation<? super BaseResp<List<RecommendModel>>> continuation);

    @GET("/api/timeline/recommend")
    Object getRecommend(
            @Query("page") int page,
            Continuation<? super BaseResp<List<RecommendModel>>> continuation);
}
