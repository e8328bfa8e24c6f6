/*
 * Requests an SMS code for the stored phone number on the IO dispatcher and reports the outcome to
 * the callback.
 */
package app.viewmodel

import app.network.RetrofitClient
import com.zenvovan.model.BaseResp
import common.util.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendCodeFetcher(
    private val viewModel: LoginViewModel,
    private val callback: (BaseResp<Any>) -> Unit,
    private val phone: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = fetch()

    suspend fun fetch() {
        val result = withContext(Dispatchers.IO) {
            try {
                RetrofitClient.create().sendSmsCode(phone)
            } catch (e: Throwable) {
                LogUtil.error("request error", e.message.toString())
                // The payload type is Any because only the status and message are passed on. Data
                // is null after an error.
                BaseResp<Any>(-1, e.message.toString(), null)
            }
        }
        callback(result)
    }
}
