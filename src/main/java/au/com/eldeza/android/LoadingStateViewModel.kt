/*
 * Publishes loading start and end as true and false through postValue, which can be called from
 * any thread, and exposes a Throwable LiveData for errors.
 */
package au.com.eldeza.android

import androidx.lifecycle.MutableLiveData

open class LoadingStateViewModel : LoadingViewModel(), ActionCallback {

    private val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Throwable>()
    override fun onLoadingStart() {
        loading.postValue(true)
    }

    override fun onLoadingEnd() {
        loading.postValue(false)
    }

    fun loadingLiveData(): MutableLiveData<Boolean> {
        return loading
    }

}
