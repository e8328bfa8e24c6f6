/*
 * Loads one page of the user timeline from the Retrofit service as RecommendModel entries;
 * failures are logged and reported as BaseResp code -1 with null data.
 */
package app.viewmodel

import app.network.RetrofitClient
import com.zenvovan.model.BaseResp
import com.zenvovan.model.RecommendModel
import common.util.LogUtil

class MyTrackListApiCall internal constructor(private val page: Int) {
    suspend fun invokeSuspend(): BaseResp<List<RecommendModel>> {
        return try {
            RetrofitClient.create().getUserTimeline(page)
        } catch (t: Throwable) {
            LogUtil.error("request error", t.message.toString())
            BaseResp(-1, t.message.toString(), null)
        }
    }
}
