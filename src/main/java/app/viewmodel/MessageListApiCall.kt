/*
 * Requests one page of messages from the Retrofit service; anything thrown is logged and converted
 * to BaseResp code -1 carrying the error message and null data.
 */
package app.viewmodel

import app.network.RetrofitClient
import com.zenvovan.model.BaseResp
import com.zenvovan.model.MessageModel
import common.util.LogUtil

class MessageListApiCall internal constructor(private val page: Int) {
    suspend fun invokeSuspend(): BaseResp<List<MessageModel>> {
        return try {
            RetrofitClient.create().getMessages(page)
        } catch (t: Throwable) {
            LogUtil.error("request error", t.message.toString())
            BaseResp(-1, t.message.toString(), null)
        }
    }
}
