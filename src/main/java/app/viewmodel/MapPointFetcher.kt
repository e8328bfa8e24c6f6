/*
 * Asks the server for map points around a latitude and longitude at a given level on the IO
 * dispatcher and passes the result to the callback. When the request throws, a failure response
 * with null data is delivered instead.
 */
package app.viewmodel

import app.network.RetrofitClient
import com.zenvovan.model.BaseResp
import common.util.LogUtil
import com.zenvovan.model.MapModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MapPointFetcher(
    private val viewModel: HomeViewModel,
    private val callback: (BaseResp<List<MapModel>>) -> Unit,
    private val lat: Double,
    private val lng: Double,
    private val level: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = fetch()

    suspend fun fetch() {
        val result = withContext(Dispatchers.IO) {
            try {
                RetrofitClient.create().getMapPoints(lat, lng, level)
            } catch (e: Throwable) {
                // If the throwable has no message, toString on the null gives the text "null", so
                // logging still gets a string.
                LogUtil.error("request error", e.message.toString())
                // Code -1 and null data mark this locally built response, so the callback must
                // handle null data.
                BaseResp<List<MapModel>>(-1, e.message.toString(), null)
            }
        }
        callback(result)
    }
}
