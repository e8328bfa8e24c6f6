/*
 * Requests one page from getFollowRecommend on the IO dispatcher and hands the response to the
 * callback; invoke only forwards to load.
 */
package app.viewmodel

import app.network.RetrofitClient
import com.zenvovan.model.BaseResp
import common.util.LogUtil
import com.zenvovan.model.RecommendModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FollowListLoader(
    viewModel: HomeViewModel,
    private val callback: (BaseResp<List<RecommendModel>>) -> Unit,
    private val page: Int
) : suspend (CoroutineScope) -> Unit {
    private class FollowListRequest(private val page: Int) {
        /**
         * Errors thrown by the call do not propagate: execute logs the message and returns code -1
         * with null data, so the callback gets a response in every case.
         */
        suspend fun execute(): BaseResp<List<RecommendModel>> {
            return try {
                RetrofitClient.create().getFollowRecommend(page)
            } catch (e: Throwable) {
                LogUtil.error("request error", "${e.message}")
                BaseResp<List<RecommendModel>>(-1, "${e.message}", null)
            }
        }
    }

    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        val result = withContext(Dispatchers.IO) {
            FollowListRequest(page).execute()
        }
        callback(result)
    }
}
