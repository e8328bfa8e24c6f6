/*
 * Fetches the recommendation list for one type on the IO dispatcher and hands it to the callback.
 * Failures are caught, logged and mapped to a response with code -1.
 */
package app.viewmodel

import app.network.RetrofitClient
import com.zenvovan.model.BaseResp
import common.util.LogUtil
import com.zenvovan.model.RecommendModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RecommendListFetcher(
    private val viewModel: HomeViewModel,
    private val callback: (BaseResp<List<RecommendModel>>) -> Unit,
    private val type: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * Implementing the suspend function type lets the object be passed as a block to a coroutine
     * builder.
     */
    override suspend fun invoke(scope: CoroutineScope) = fetch()

    suspend fun fetch() {
        val result = withContext(Dispatchers.IO) {
            try {
                RetrofitClient.create().getRecommend(type)
            } catch (e: Throwable) {
                LogUtil.error("request error", e.message.toString())
                // Callers checking the code see -1 here.
                BaseResp<List<RecommendModel>>(-1, e.message.toString(), null)
            }
        }
        callback(result)
    }
}
