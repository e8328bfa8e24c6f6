/*
 * Fetches one page of followed users from the Retrofit service; a thrown failure is logged and
 * returned as BaseResp code -1 with null data.
 */
package app.viewmodel

import app.network.RetrofitClient
import com.zenvovan.model.BaseResp
import com.zenvovan.model.FansModel
import common.util.LogUtil

class FollowListApiCall internal constructor(private val page: Int) {
    suspend fun invokeSuspend(): BaseResp<List<FansModel>> {
        return try {
            RetrofitClient.create().getFollowing(page)
        } catch (t: Throwable) {
            LogUtil.error("request error", t.message.toString())
            BaseResp(-1, t.message.toString(), null)
        }
    }
}
