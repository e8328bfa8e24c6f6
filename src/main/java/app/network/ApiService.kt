package app.network

import com.zenvovan.model.BannerModel
import com.zenvovan.model.BaseResp
import com.zenvovan.model.CommentListModel
import com.zenvovan.model.FansModel
import com.zenvovan.model.LoginModel
import com.zenvovan.model.MapModel
import com.zenvovan.model.MessageModel
import com.zenvovan.model.Photo
import com.zenvovan.model.ProfileModel
import com.zenvovan.model.RecommendModel
import com.zenvovan.model.UploadModel
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query

/**
 * Every method is a suspend function, called from the fetchers' coroutines.
 * Every response body is parsed by Gson into a BaseResp wrapper.
 */
interface ApiService {

    /**
     * Form-encoded fields, where Retrofit leaves out any field whose value is null.
     */
    @FormUrlEncoded
    @POST("/api/login/login")
    suspend fun login(
        @Field("phone") phone: String?,
        @Field("code") code: String?
    ): BaseResp<LoginModel>

    @FormUrlEncoded
    @POST("/api/sms/code")
    suspend fun sendSmsCode(
        @Field("phone") phone: String
    ): BaseResp<Any>


    /**
     * A null nickname, avatar or gender is left out of the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("/api/user/up")
    suspend fun updateUser(
        @Field("nickname") nickname: String?,
        @Field("avatar") avatar: String?,
        @Field("gender") gender: String?
    ): BaseResp<Any>

    @GET("/api/advert/banner")
    suspend fun getBanners(): BaseResp<List<BannerModel>>

    /**
     * The doubles are written into the query with Java's default formatting, so very small or
     * large values appear in exponent form.
     */
    @GET("/api/map/points")
    suspend fun getMapPoints(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("level") level: Int
    ): BaseResp<List<MapModel>>

    @GET("/api/user/profile")
    suspend fun getProfile(): BaseResp<ProfileModel>

    @GET("/api/user/photos")
    suspend fun getUserPhotos(
        @Query("page") page: Int
    ): BaseResp<List<Photo>>

    @FormUrlEncoded
    @POST("/api/timeline/comment")
    suspend fun commentTimeline(
        @Field("timeline_id") timelineId: String,
        @Field("content") content: String
    ): BaseResp<Any>

    /**
     * Here latitude and longitude are strings while getMapPoints takes doubles, so callers must
     * format them themselves. private and footprint are sent as integers.
     */
    @FormUrlEncoded
    @POST("/api/timeline/publish")
    suspend fun publishTimeline(
        @Field("content") content: String,
        @Field("private") isPrivate: Int,
        @Field("footprint") footprint: Int,
        @Field("imgs") images: String,
        @Field("country") country: String,
        @Field("province") province: String,
        @Field("city") city: String,
        @Field("street") street: String,
        @Field("latitude") latitude: String,
        @Field("longitude") longitude: String
    ): BaseResp<Any>

    /**
     * The page comes before timeline_id in the query string. A null timeline_id is left out.
     */
    @GET("/api/timeline/comment_list")
    suspend fun getCommentList(
        @Query("page") page: Int,
        @Query("timeline_id") timelineId: String?
    ): BaseResp<List<CommentListModel>>

    /**
     * A null city leaves the city parameter out of the query entirely.
     */
    @GET("/api/timeline/palace")
    suspend fun getPalace(
        @Query("page") page: Int,
        @Query("city") city: String?
    ): BaseResp<List<RecommendModel>>

    @GET("/api/friend/following")
    suspend fun getFollowing(
        @Query("page") page: Int
    ): BaseResp<List<FansModel>>

    @GET("/api/timeline/follow")
    suspend fun getFollowRecommend(
        @Query("page") page: Int
    ): BaseResp<List<RecommendModel>>

    @FormUrlEncoded
    @POST("/api/timeline/like")
    suspend fun likeTimeline(
        @Field("timeline_id") timelineId: String
    ): BaseResp<Any>

    @GET("/api/user/timeline")
    suspend fun getUserTimeline(
        @Query("page") page: Int
    ): BaseResp<List<RecommendModel>>

    /**
     * The type parameter is an int passed through unchanged to the query.
     */
    @GET("/api/message/messages")
    suspend fun getMessages(
        @Query("type") type: Int
    ): BaseResp<List<MessageModel>>

    @GET("/api/friend/fans")
    suspend fun getFans(
        @Query("page") page: Int
    ): BaseResp<List<FansModel>>

    @GET("/api/user/likes")
    suspend fun getLikes(
        @Query("page") page: Int
    ): BaseResp<List<RecommendModel>>


    @FormUrlEncoded
    @POST("/api/friend/follow")
    suspend fun followUser(
        @Field("follow_id") followId: String
    ): BaseResp<Any>

    /**
     * The id selects the map entry and page selects which slice of its photos is returned.
     */
    @GET("/api/map/photos")
    suspend fun getMapPhotos(
        @Query("id") id: Int,
        @Query("page") page: Int
    ): BaseResp<List<Photo>>

    /**
     * Multipart upload. Each PartMap key becomes a part name, and the file part has to carry its
     * own name and filename.
     */
    @Multipart
    @POST("/api/photo/upload")
    suspend fun uploadPhoto(
        @Part file: MultipartBody.Part,
        @PartMap params: HashMap<String, RequestBody>
    ): BaseResp<UploadModel>

    /**
     * The same id and page pairing as getMapPhotos, but it returns timeline entries.
     */
    @GET("/api/map/timeline")
    suspend fun getMapTimeline(
        @Query("id") id: Int,
        @Query("page") page: Int
    ): BaseResp<List<RecommendModel>>

    @GET("/api/timeline/recommend")
    suspend fun getRecommend(
        @Query("page") page: Int
    ): BaseResp<List<RecommendModel>>
}
