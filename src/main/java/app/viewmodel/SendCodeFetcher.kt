package app.viewmodel

import app.network.RetrofitClient
import app.util.logError
import com.zenvovan.model.BaseResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Requests an SMS code for the phone number and always reports the result through the callback.
 */
class SendCodeFetcher(
    private val viewModel: LoginViewModel,
    private val callback: (BaseResp<Any>) -> Unit,
    private val phone: String
) {

    suspend fun fetch() {
        val result = withContext(Dispatchers.IO) {
            try {
                RetrofitClient.create().sendSmsCode(phone)
            } catch (e: Throwable) {
                logError("request error", e.message.toString())
                // Any thrown error is reported as code -1 with null data and the exception
                // message.
                BaseResp<Any>(-1, e.message.toString(), null)
            }
        }
        callback(result)
    }
}
