/*
 * Fetches one page of comments for a target id on the IO dispatcher and passes the response to the
 * callback; the page and target are fixed at construction, so each page needs a new loader.
 */
package app.viewmodel

import app.network.RetrofitClient
import com.zenvovan.model.BaseResp
import common.util.LogUtil
import com.zenvovan.model.CommentListModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CommentListLoader(
    viewModel: HomeViewModel,
    private val callback: (BaseResp<List<CommentListModel>>) -> Unit,
    private val page: Int, private val targetId: String
) : suspend (CoroutineScope) -> Unit {
    private class CommentListRequest(
        private val page: Int, private val targetId: String
    ) {
        suspend fun execute(): BaseResp<List<CommentListModel>> {
            return try {
                RetrofitClient.create().getCommentList(page, targetId)
            } catch (e: Throwable) {
                LogUtil.error("request error", "${e.message}")
                BaseResp<List<CommentListModel>>(-1, "${e.message}", null)
            }
        }
    }

    override suspend fun invoke(scope: CoroutineScope) = load()

    /**
     * The callback runs once per call, after the request finishes, on the dispatcher that called
     * load rather than on IO.
     */
    suspend fun load() {
        val result = withContext(Dispatchers.IO) {
            CommentListRequest(page, targetId).execute()
        }
        callback(result)
    }
}
