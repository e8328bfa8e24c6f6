package app.viewmodel

import com.zenvovan.model.BaseResp
import com.zenvovan.model.RecommendModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suspend block that runs MyTrackListApiCall on Dispatchers.IO and then passes the response to the
 * callback on the launcher's context; errors arrive as code -1 responses, not exceptions.
 */
class MyTrackListFetcher internal constructor(
    private val viewModel: MineViewModel,
    private val callback: (BaseResp<List<RecommendModel>>) -> Unit,
    private val page: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invokeSuspend()

    suspend fun invokeSuspend() {
        val result = withContext(Dispatchers.IO) { MyTrackListApiCall(page).invokeSuspend() }
        callback(result)
    }
}
