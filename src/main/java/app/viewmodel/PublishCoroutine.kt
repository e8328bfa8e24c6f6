package app.viewmodel

import android.util.Log
import app.network.RetrofitClient
import com.zenvovan.model.BaseResp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PublishCoroutine(
    private val viewModel: PublishViewModel,
    private val callback: (BaseResp<Any>) -> Unit,
    private val content: String,
    private val categoryId: Int,
    private val photoIds: String,
    private val location: String,
    private val tags: String,
    private val cover: String,
    private val visibility: String,
    private val extra: String,
    private val remark: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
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
                BaseResp<Any>(-1, e.message.toString(), null)
            }
        }
        // Called once on the caller's context after the IO work ends, whether the request succeeded or
        // failed.
        callback(resp)
    }
}
