package app.viewmodel

import com.zenvovan.model.BaseResp
import com.zenvovan.model.MessageModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine block tied to MessageViewModel that runs MessageListApiCall on Dispatchers.IO, then
 * invokes the callback with the response after switching back to the launching coroutine's
 * context, success or code -1 failure.
 */
class MessageListFetcher internal constructor(
    private val viewModel: MessageViewModel,
    private val callback: (BaseResp<List<MessageModel>>) -> Unit,
    private val page: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invokeSuspend()

    suspend fun invokeSuspend() {
        val result = withContext(Dispatchers.IO) { MessageListApiCall(page).invokeSuspend() }
        callback(result)
    }
}
