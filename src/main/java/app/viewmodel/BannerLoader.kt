/*
 * Fetches the banner list on the IO dispatcher and passes the response to a callback; invoke just
 * calls load, so the loader can run as a suspend block or be called directly.
 */
package app.viewmodel

import app.network.RetrofitClient
import com.zenvovan.model.BannerModel
import com.zenvovan.model.BaseResp
import common.util.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BannerLoader(viewModel: HomeViewModel, private val callback: (BaseResp<List<BannerModel>>) -> Unit) : suspend (CoroutineScope) -> Unit {

    private class BannerRequest {
        suspend fun execute(): BaseResp<List<BannerModel>> {
            return try {
                RetrofitClient.create().getBanners()
            } catch (e: Throwable) {
                LogUtil.error("request error", "${e.message}")
                BaseResp<List<BannerModel>>(-1, "${e.message}", null)
            }
        }
    }

    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        // The callback runs after withContext returns, back on the caller's dispatcher rather than
        // on IO.
        callback(withContext(Dispatchers.IO) {
            BannerRequest().execute()
        })
    }
}
