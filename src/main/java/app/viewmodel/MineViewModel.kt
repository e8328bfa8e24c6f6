/*
 * Sends a user update from the view model's own scope, so the request is cancelled when the view
 * model is cleared and the callback runs on the main thread.
 */
package app.viewmodel

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.RetrofitClient
import com.zenvovan.model.BaseResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MineViewModel : BaseViewModel() {



    fun updatePerson(nickname:String,avatar:String,gender:String,callBack: (BaseResp<Any>) -> Unit){
        viewModelScope.launch {
            val resp = withContext(Dispatchers.IO){
                try {
                    RetrofitClient.create().updateUser(nickname,avatar,gender)
                }catch (e:Throwable){
                    Log.e("request error", e.message.toString())
                    // Any thrown error reaches the callback as code -1 with null data instead of
                    // propagating.
                    BaseResp<Any>(-1, e.message.toString(), null)
                }
            }
            return@launch callBack(resp)
        }
    }




}
