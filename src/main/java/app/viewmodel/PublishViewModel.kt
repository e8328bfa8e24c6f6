/*
 * Sends one picked photo to the upload endpoint as a multipart request, with the place fields read
 * by ImageCompressTask as text parts. The work runs on the IO dispatcher inside viewModelScope,
 * and the callback receives the parsed response on the main dispatcher.
 */
package app.viewmodel

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.RetrofitClient
import com.luck.picture.lib.entity.LocalMedia
import com.zenvovan.model.AddressModel
import com.zenvovan.model.BaseResp
import com.zenvovan.model.UploadModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

class PublishViewModel : BaseViewModel() {

    /**
     * Uploads one photo: the model's compressed image, else the media's compressed path, else its
     * real path; the model's place goes along as parts. Launched like MineViewModel.updatePerson; a
     * failure arrives as code -1 with no data.
     */
    fun uploadImage(media: LocalMedia, model: AddressModel?, callback: (BaseResp<out UploadModel?>) -> Unit) {
        viewModelScope.launch {
            val resp = withContext(Dispatchers.IO) {
                try {
                    // ifEmpty turns an empty image path, such as the one ImageCompressTask leaves
                    // after a failed compress, into null. The choice then falls to compressPath
                    // and, if that is null, to realPath.
                    val file = File(model?.image?.ifEmpty { null } ?: media.compressPath ?: media.realPath)
                    val params = HashMap<String, RequestBody>()
                    // With no model, no text parts are sent at all. Otherwise all seven are sent,
                    // empty strings included, and the county part carries the model's address.
                    if (model != null) mapOf("country" to model.nation, "province" to model.province, "city" to model.city,
                        "county" to model.address, "latitude" to model.latitude, "longitude" to model.longitude,
                        "created_at" to model.date).forEach { (k, v) -> params[k] = v.toRequestBody("text/plain".toMediaTypeOrNull()) }
                    // The part is named file and keeps the chosen file's name; it is labelled
                    // image/jpeg whichever of the three paths was used.
                    RetrofitClient.create().uploadPhoto(MultipartBody.Part.createFormData("file", file.name,
                        file.asRequestBody("image/jpeg".toMediaTypeOrNull())), params)
                } catch (e: Throwable) {
                    Log.e("request error", e.message.toString())
                    BaseResp(-1, e.message.toString(), null)
                }
            }
            callback(resp)
        }
    }
}
