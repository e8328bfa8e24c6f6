/*
 * Loads the profile through getProfile on the IO dispatcher and hands the response to a callback
 * without throwing for request failures. The class holds the callback so the call can be passed as
 * a suspend function of a CoroutineScope, which it ignores.
 */
package app.viewmodel

import android.util.Log
import app.network.RetrofitClient
import com.zenvovan.model.BaseResp
import com.zenvovan.model.ProfileModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MineViewModel.GetProfileCoroutine(
    callback: (BaseResp<ProfileModel>) -> Unit
) {
    val resp = withContext(Dispatchers.IO) {
        try {
            RetrofitClient.create().getProfile()
        } catch (e: Throwable) {
            Log.e("request error", e.message.toString())
            BaseResp<ProfileModel>(-1, e.message.toString(), null)
        }
    }
    // Runs after withContext returns, so it runs on the caller's dispatcher rather than on IO.
    callback(resp)
}

/** The launch block that MineFragment constructs: runs GetProfileCoroutine on the view model. */
class GetProfileCoroutine(
    private val viewModel: MineViewModel,
    private val callback: (BaseResp<ProfileModel>) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.GetProfileCoroutine(callback)
}
