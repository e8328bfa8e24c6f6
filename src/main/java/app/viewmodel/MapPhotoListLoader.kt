/*
 * Fetches one page of map photos, given by page index and size, on the IO dispatcher and forwards
 * the response to the callback; construction only stores the paging values, and nothing runs until
 * load or invoke is called.
 */
package app.viewmodel

import app.network.RetrofitClient
import com.zenvovan.model.BaseResp
import common.util.LogUtil
import com.zenvovan.model.Photo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MapPhotoListLoader(
    viewModel: HomeViewModel,
    private val callback: (BaseResp<List<Photo>>) -> Unit,
    private val pageIndex: Int, private val pageSize: Int
) : suspend (CoroutineScope) -> Unit {
    private class MapPhotoListRequest(private val pageIndex: Int, private val pageSize: Int) {
        suspend fun execute(): BaseResp<List<Photo>> {
            return try {
                RetrofitClient.create().getMapPhotos(pageIndex, pageSize)
            } catch (e: Throwable) {
                LogUtil.error("request error", "${e.message}")
                BaseResp<List<Photo>>(-1, "${e.message}", null)
            }
        }
    }

    override suspend fun invoke(scope: CoroutineScope) = load()

    /**
     * withContext suspends until the request completes, so load returns only after the callback
     * has run.
     */
    suspend fun load() {
        callback(withContext(Dispatchers.IO) {
            MapPhotoListRequest(pageIndex, pageSize).execute()
        })
    }
}
