package app.viewmodel

import android.util.Log
import app.network.RetrofitClient
import com.zenvovan.model.BaseResp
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
    // Fields are passed on as given, with no checks here. Any thrown error becomes code -1
    // carrying the exception message.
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
            BaseResp(-1, e.message.toString(), null)
        }
    }
    // Called once on the caller's context after the IO work ends, whether the request succeeded or
    // failed.
    callback(resp)

}
