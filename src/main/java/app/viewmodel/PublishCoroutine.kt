/*
 * Publishes a timeline entry through publishTimeline on the IO dispatcher and hands the callback
 * either the response or a code -1 response on any failure. The class stores its arguments so the
 * call can be passed as a suspend function of a CoroutineScope, and invoke ignores the scope and
 * forwards the fields.
 */
package app.viewmodel

import android.util.Log
import app.network.RetrofitClient
import com.zenvovan.model.BaseResp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PublishViewModel.PublishCoroutine  (
    callback: (BaseResp<Any>) -> Unit,
    content: String,
    categoryId: Int,
    photoIds: String,
    location: String,
    tags: String,
    cover: String,
    visibility: String,
    extra: String,
    remark: String){
    val resp = withContext(Dispatchers.IO) {
        try {
            RetrofitClient.create().publishTimeline(
                content,
                categoryId,
                categoryId,
                photoIds,
                location,
                tags,
                cover,
                visibility,
                extra,
                remark
            )
        } catch (e: Throwable) {
            Log.e("request error", e.message.toString())
            BaseResp<Any>(-1, e.message.toString(), null)
        }
    }
    callback(resp)

}

/** The launch block that PublishActivity constructs: runs PublishCoroutine on the view model. */
class PublishCoroutine(
    private val viewModel: PublishViewModel,
    private val callback: (BaseResp<Any>) -> Unit,
    private val content: String,
    private val isPrivate: Int,
    private val photoIds: String,
    private val country: String,
    private val province: String,
    private val city: String,
    private val street: String,
    private val latitude: String,
    private val longitude: String
) : suspend (CoroutineScope) -> Unit {
    /**
     * Fields are matched to the extension's parameters by position, not by name: isPrivate fills
     * categoryId, and country through longitude fill location through remark, so reordering either
     * list changes what is sent.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.PublishCoroutine(
        callback, content, isPrivate, photoIds, country, province, city, street, latitude, longitude)
}
