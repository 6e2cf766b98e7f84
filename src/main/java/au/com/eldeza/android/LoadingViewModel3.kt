package au.com.eldeza.android

import androidx.lifecycle.MutableLiveData

open class LoadingViewModel3 : LoadingViewModel(), ActionCallback{

    private val loading = MutableLiveData<Boolean>()
    val error  = MutableLiveData<Throwable?>()

    /**
     * onLoadingStart posts true and onLoadingEnd posts false. postValue lets either callback run from any
     * thread.
     */
    val loadingLiveData: MutableLiveData<Boolean>
        get() = loading

    override fun onLoadingStart() {
        loading.postValue(true)
    }

    override fun onLoadingEnd() {
        loading.postValue(false)
    }
}
