/*
 * Coroutine block, usable wherever a suspend (CoroutineScope) -> Unit is expected, that runs
 * FansApiCall on Dispatchers.IO and then passes its response, success or code -1 failure, to the
 * callback.
 */
package app.viewmodel

import com.zenvovan.model.BaseResp
import com.zenvovan.model.FansModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FansFetcher internal constructor(
    private val viewModel: MineViewModel,
    private val callback: (BaseResp<List<FansModel>>) -> Unit,
    private val page: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invokeSuspend()

    suspend fun invokeSuspend() {
        // withContext resumes on the caller's dispatcher, so the callback runs there rather than
        // on an IO thread.
        val result = withContext(Dispatchers.IO) { FansApiCall(page).invokeSuspend() }
        callback(result)
    }
}
