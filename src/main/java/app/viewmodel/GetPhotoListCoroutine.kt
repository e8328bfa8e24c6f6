package app.viewmodel

import android.util.Log
import app.network.RetrofitClient
import com.zenvovan.model.BaseResp
import com.zenvovan.model.Photo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Any thrown error, from the network or from parsing, becomes a BaseResp with code -1 and the
 * exception message, so callback is always reached.
 */
suspend fun MineViewModel.GetPhotoListCoroutine(
    callback: (BaseResp<List<Photo>>) -> Unit,
    page: Int) {
    val resp = withContext(Dispatchers.IO) {
        try {
            RetrofitClient.create().getUserPhotos(page)
        } catch (e: Throwable) {
            Log.e("request error", e.message.toString())
            BaseResp(-1, e.message.toString(), null)
        }
    }
    callback(resp)
}
