/*
 * Sends the login request with the stored account and password on the IO dispatcher and passes the
 * response to the callback. Any throwable from the request is logged and turned into a failure
 * response, so the callback runs once per fetch.
 */
package app.viewmodel

import app.network.RetrofitClient
import com.zenvovan.model.BaseResp
import common.util.LogUtil
import com.zenvovan.model.LoginModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginFetcher(
    private val viewModel: LoginViewModel,
    private val callback: (BaseResp<LoginModel>) -> Unit,
    private val account: String,
    private val password: String
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is ignored; invoking the object only runs fetch.
     */
    override suspend fun invoke(scope: CoroutineScope) = fetch()

    suspend fun fetch() {
        val result = withContext(Dispatchers.IO) {
            try {
                RetrofitClient.create().login(account, password)
            } catch (e: Throwable) {
                LogUtil.error("request error", e.message.toString())
                BaseResp<LoginModel>(-1, e.message.toString(), null)
            }
        }
        // This runs after withContext returns, so the callback executes on the caller's
        // dispatcher, not on IO.
        callback(result)
    }
}
