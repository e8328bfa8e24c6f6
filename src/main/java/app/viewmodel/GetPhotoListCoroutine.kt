/*
 * Requests one page through getUserPhotos on the IO dispatcher and hands the response to a
 * callback. The class stores the callback and page so the call can be passed around as a suspend
 * function of a CoroutineScope, which it ignores.
 */
package app.viewmodel

import android.util.Log
import app.network.RetrofitClient
import com.zenvovan.model.BaseResp
import com.zenvovan.model.Photo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MineViewModel.GetPhotoListCoroutine(
    callback: (BaseResp<List<Photo>>) -> Unit,
    page: Int) {
    val resp = withContext(Dispatchers.IO) {
        try {
            RetrofitClient.create().getUserPhotos(page)
        } catch (e: Throwable) {
            Log.e("request error", e.message.toString())
            // Any failure becomes code -1 with null data, and a null message turns into the string
            // "null".
            BaseResp<List<Photo>>(-1, e.message.toString(), null)
        }
    }
    callback(resp)
}

/** The launch block that PhotoListFragment constructs: runs GetPhotoListCoroutine on the view model. */
class GetPhotoListCoroutine(
    private val viewModel: MineViewModel,
    private val callback: (BaseResp<List<Photo>>) -> Unit,
    private val page: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.GetPhotoListCoroutine(callback, page)
}
