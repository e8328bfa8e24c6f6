package app.viewmodel

import com.zenvovan.model.BaseResp
import com.zenvovan.model.RecommendModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suspend block for a coroutine launcher that performs LikeListApiCall on Dispatchers.IO and only
 * afterwards, on the caller's context again, delivers the response, success or code -1 failure, to
 * the callback.
 */
class LikeListFetcher internal constructor(
    private val viewModel: MineViewModel,
    private val callback: (BaseResp<List<RecommendModel>>) -> Unit,
    private val page: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invokeSuspend()

    suspend fun invokeSuspend() {
        val result = withContext(Dispatchers.IO) { LikeListApiCall(page).invokeSuspend() }
        callback(result)
    }
}
