/*
 * Gives the detail and list screens three one-shot calls (comment, follow, like) that share one
 * launch path. That path runs the request on the IO dispatcher, turns any throwable into a failed
 * response and hands the result to the caller's callback.
 */
package app.viewmodel

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.ApiService
import app.network.RetrofitClient
import com.zenvovan.model.BaseResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeViewModel : BaseViewModel() {

    fun comment(id: String, text: String, callBack: (BaseResp<*>) -> Unit) = request(callBack) { commentTimeline(id, text) }

    fun follow(userId: String, callBack: (BaseResp<*>) -> Unit) = request(callBack) { followUser(userId) }

    fun like(id: String, callBack: (BaseResp<*>) -> Unit) = request(callBack) { likeTimeline(id) }

    /**
     * Runs the call on Dispatchers.IO in viewModelScope, as MineViewModel.updatePerson does; failures
     * reach the callback as code -1 with the exception message.
     */
    private fun request(callBack: (BaseResp<*>) -> Unit, call: suspend ApiService.() -> BaseResp<*>) {
        viewModelScope.launch {
            val resp = withContext(Dispatchers.IO) {
                try {
                    // A service is created for each request, and the call runs with it as
                    // receiver, so commentTimeline and the others resolve to the ApiCalls
                    // wrappers.
                    RetrofitClient.create().call()
                } catch (e: Throwable) {
                    Log.e("request error", e.message.toString())
                    BaseResp(-1, e.message.toString(), null)
                }
            }
            // Runs after withContext returns, on viewModelScope's main dispatcher. Once the
            // ViewModel is cleared, the scope is cancelled and a pending callback may not run.
            callBack(resp)
        }
    }
}
