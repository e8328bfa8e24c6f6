/*
 * Loads one page of map timeline entries, chosen by page index and size, on the IO dispatcher and
 * delivers it to the callback. Errors become a failure response, so paging code receives a result
 * even when the request fails.
 */
package app.viewmodel

import app.network.RetrofitClient
import com.zenvovan.model.BaseResp
import common.util.LogUtil
import com.zenvovan.model.RecommendModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TrackListFetcher(
    private val viewModel: HomeViewModel,
    private val callback: (BaseResp<List<RecommendModel>>) -> Unit,
    private val pageIndex: Int,
    private val pageSize: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = fetch()

    suspend fun fetch() {
        // The network call is kept off the caller's thread. The fetch suspends until the page or
        // the fallback response is ready.
        val result = withContext(Dispatchers.IO) {
            try {
                RetrofitClient.create().getMapTimeline(pageIndex, pageSize)
            } catch (e: Throwable) {
                LogUtil.error("request error", e.message.toString())
                BaseResp<List<RecommendModel>>(-1, e.message.toString(), null)
            }
        }
        callback(result)
    }
}
