/*
 * Gives Kotlin code a normal suspend call for each ApiService method. Each wrapper passes its
 * arguments, in order, plus the caller's raw continuation to the Java method. Whatever that method
 * returns, a result or the suspension marker, is handed back unchanged. When the request completes
 * later, the Java side resumes that same continuation, so no new coroutine or dispatcher switch is
 * involved.
 */
package app.viewmodel

import app.network.ApiService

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
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import okhttp3.MultipartBody
import okhttp3.RequestBody

// ApiService.java declares its suspend functions as Java sees them, with the trailing
// Continuation; Kotlin callers reach them through these, which hand on the caller's continuation.

suspend fun ApiService.login(phone: String?, code: String?): BaseResp<LoginModel> =
    suspendCoroutineUninterceptedOrReturn { login(phone, code, it) }

/**
 * Inside each lambda, the call with the extra continuation argument resolves to the Java member,
 * which takes one argument more than the extension. The wrapper therefore never calls itself.
 */
suspend fun ApiService.sendSmsCode(phone: String?): BaseResp<Any> =
    suspendCoroutineUninterceptedOrReturn { sendSmsCode(phone, it) }

suspend fun ApiService.updateUser(nickname: String?, avatar: String?, gender: String?): BaseResp<Any> =
    suspendCoroutineUninterceptedOrReturn { updateUser(nickname, avatar, gender, it) }

suspend fun ApiService.getBanners(): BaseResp<List<BannerModel>> =
    suspendCoroutineUninterceptedOrReturn { getBanners(it) }

/**
 * The coordinates and level go through untouched; nothing here validates ranges.
 */
suspend fun ApiService.getMapPoints(latitude: Double, longitude: Double, level: Int): BaseResp<List<MapModel>> =
    suspendCoroutineUninterceptedOrReturn { getMapPoints(latitude, longitude, level, it) }

suspend fun ApiService.getProfile(): BaseResp<ProfileModel> =
    suspendCoroutineUninterceptedOrReturn { getProfile(it) }

/**
 * Page numbers in these wrappers are passed as given, with no default or check; the callers choose
 * where counting starts.
 */
suspend fun ApiService.getUserPhotos(page: Int): BaseResp<List<Photo>> =
    suspendCoroutineUninterceptedOrReturn { getUserPhotos(page, it) }

suspend fun ApiService.commentTimeline(timelineId: String?, content: String?): BaseResp<Any> =
    suspendCoroutineUninterceptedOrReturn { commentTimeline(timelineId, content, it) }

/**
 * Ten values go positionally into the Java method, so this parameter order must match its
 * declaration exactly. Swapping two String arguments would still compile and send the wrong
 * fields.
 */
suspend fun ApiService.publishTimeline(content: String?, isPrivate: Int, footprint: Int, images: String?, country: String?, province: String?, city: String?, street: String?, latitude: String?, longitude: String?): BaseResp<Any> =
    suspendCoroutineUninterceptedOrReturn { publishTimeline(content, isPrivate, footprint, images, country, province, city, street, latitude, longitude, it) }

/**
 * The page comes before the post id here, unlike commentTimeline, which takes the id first.
 */
suspend fun ApiService.getCommentList(page: Int, timelineId: String?): BaseResp<List<CommentListModel>> =
    suspendCoroutineUninterceptedOrReturn { getCommentList(page, timelineId, it) }

suspend fun ApiService.getPalace(page: Int, city: String?): BaseResp<List<RecommendModel>> =
    suspendCoroutineUninterceptedOrReturn { getPalace(page, city, it) }

suspend fun ApiService.getFollowing(page: Int): BaseResp<List<FansModel>> =
    suspendCoroutineUninterceptedOrReturn { getFollowing(page, it) }

suspend fun ApiService.getFollowRecommend(page: Int): BaseResp<List<RecommendModel>> =
    suspendCoroutineUninterceptedOrReturn { getFollowRecommend(page, it) }

suspend fun ApiService.likeTimeline(timelineId: String?): BaseResp<Any> =
    suspendCoroutineUninterceptedOrReturn { likeTimeline(timelineId, it) }

suspend fun ApiService.getUserTimeline(page: Int): BaseResp<List<RecommendModel>> =
    suspendCoroutineUninterceptedOrReturn { getUserTimeline(page, it) }

/**
 * Takes a message type rather than a page, so this list is not paged through this call.
 */
suspend fun ApiService.getMessages(type: Int): BaseResp<List<MessageModel>> =
    suspendCoroutineUninterceptedOrReturn { getMessages(type, it) }

suspend fun ApiService.getFans(page: Int): BaseResp<List<FansModel>> =
    suspendCoroutineUninterceptedOrReturn { getFans(page, it) }

suspend fun ApiService.getLikes(page: Int): BaseResp<List<RecommendModel>> =
    suspendCoroutineUninterceptedOrReturn { getLikes(page, it) }

suspend fun ApiService.followUser(followId: String?): BaseResp<Any> =
    suspendCoroutineUninterceptedOrReturn { followUser(followId, it) }

suspend fun ApiService.getMapPhotos(id: Int, page: Int): BaseResp<List<Photo>> =
    suspendCoroutineUninterceptedOrReturn { getMapPhotos(id, page, it) }

/**
 * PublishViewModel.uploadImage supplies one file part and a map of text parts; both are passed
 * through as they are.
 */
suspend fun ApiService.uploadPhoto(file: MultipartBody.Part, params: HashMap<String, RequestBody>): BaseResp<UploadModel> =
    suspendCoroutineUninterceptedOrReturn { uploadPhoto(file, params, it) }

suspend fun ApiService.getMapTimeline(id: Int, page: Int): BaseResp<List<RecommendModel>> =
    suspendCoroutineUninterceptedOrReturn { getMapTimeline(id, page, it) }

suspend fun ApiService.getRecommend(page: Int): BaseResp<List<RecommendModel>> =
    suspendCoroutineUninterceptedOrReturn { getRecommend(page, it) }
