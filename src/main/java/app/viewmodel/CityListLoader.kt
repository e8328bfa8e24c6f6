/*
 * Loads the recommendation list for one city by sending the stored city id and name to getPalace
 * on the IO dispatcher, then delivers the response to the callback; invoke delegates to load.
 */
package app.viewmodel

import app.network.RetrofitClient
import com.zenvovan.model.BaseResp
import common.util.LogUtil
import com.zenvovan.model.RecommendModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CityListLoader(
    viewModel: HomeViewModel,
    private val callback: (BaseResp<List<RecommendModel>>) -> Unit,
    private val cityId: Int, private val cityName: String
) : suspend (CoroutineScope) -> Unit {
    private class CityListRequest(private val cityId: Int, private val cityName: String) {
        /**
         * Any Throwable is logged and turned into a response with code -1, the exception message
         * and null data; a null message yields the text "null".
         */
        suspend fun execute(): BaseResp<List<RecommendModel>> {
            return try {
                RetrofitClient.create().getPalace(cityId, cityName)
            } catch (e: Throwable) {
                LogUtil.error("request error", "${e.message}")
                BaseResp<List<RecommendModel>>(-1, "${e.message}", null)
            }
        }
    }

    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        val result = withContext(Dispatchers.IO) {
            CityListRequest(cityId, cityName).execute()
        }
        callback(result)
    }
}
