package au.com.eldeza.android

import au.com.eldeza.core.CoreApplication
import au.com.eldeza.core.net.HttpResult
import au.com.eldeza.core.net.NetWork
import au.com.eldeza.core.net.Netconfig
import au.com.eldeza.core.net.io_main
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import io.reactivex.Observable

/**
 * Sends the file as multipart part "file" with type image/jpg, together with the signed
 * parameters. Loading is shown on subscribe and stopped on the first result.
 */
fun LoadingViewModel.uploadFileReset(file: File): Observable<HttpResult<String>> {
    val service = NetWork.build(ApiService::class.java, Netconfig(), true)
    // The signed parameter map carries its signature under "sign".
    val signMap = CoreApplication.getInstance().signValue()
    val values = signMap.first
    val params = signMap.second
    params["sign"] = signMap.third
    val requestFile = file.asRequestBody("image/jpg".toMediaTypeOrNull())
    val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
    return service.uploadImage(body, params).io_main()
        .doOnSubscribe { showLoading() }
        .doOnNext { hideLoading() }
}
