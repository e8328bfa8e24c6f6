package app.viewmodel

import app.network.RetrofitClient
import com.zenvovan.model.BaseResp
import com.zenvovan.model.RecommendModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FollowListLoader(
    viewModel: HomeViewModel,
    private val callback: (BaseResp<List<RecommendModel>>) -> Unit,
    private val page: Int
) {
    /**
     * Each load creates a new request and client; page is passed through to getFollowRecommend
     * without checks.
     */
    private class FollowListRequest(private val page: Int) {
        suspend fun execute(): BaseResp<List<RecommendModel>> {
            return try {
                RetrofitClient.create().getFollowRecommend(page)
            } catch (e: Throwable) {
                logError("request error", "${e.message}")
                BaseResp<List<RecommendModel>>(-1, "${e.message}", null)
            }
        }
    }

    suspend fun load() {
        val result = withContext(Dispatchers.IO) {
            FollowListRequest(page).execute()
        }
        callback(result)
    }
}
