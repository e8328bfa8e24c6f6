package app.viewmodel

import com.zenvovan.model.BaseResp
import com.zenvovan.model.FansModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs FollowListApiCall for the given page on Dispatchers.IO, then gives the callback the result
 * once back in the launching coroutine's context; the call never throws, so the callback always
 * runs unless cancelled.
 */
class FollowListFetcher internal constructor(
    private val viewModel: MineViewModel,
    private val callback: (BaseResp<List<FansModel>>) -> Unit,
    private val page: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invokeSuspend()

    suspend fun invokeSuspend() {
        val result = withContext(Dispatchers.IO) { FollowListApiCall(page).invokeSuspend() }
        callback(result)
    }
}
