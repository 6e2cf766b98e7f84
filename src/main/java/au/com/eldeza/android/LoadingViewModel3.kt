package au.com.eldeza.android

import androidx.lifecycle.MutableLiveData

open class LoadingViewModel3 : LoadingViewModel(), ActionCallback{

    private val loading = MutableLiveData<Boolean>()
    val error  = MutableLiveData<Throwable?>()

    /**
     * Confirm posts true and cancel posts false. postValue lets either callback run from any
     * thread.
     */
    val loadingLiveData: MutableLiveData<Boolean>
        get() = loading

    override fun onConfirm() {
        loading.postValue(true)
    }

    override fun onCancel() {
        loading.postValue(false)
    }
}
