/*
 * Wraps an ApiService that is built lazily with NetWork and AppNetConfig, and exposes the home
 * screen's requests, each one scheduled through io_main. Some methods subscribe on their own, pass
 * the HttpResult's data field to a callback and return the Disposable so the caller can cancel.
 * The others return the Observable unsubscribed, and the request starts only when the caller
 * subscribes. Every method goes through api(), so the service is built once and then shared.
 */
package au.com.eldeza.android

import au.com.eldeza.android.entity.ModuleFirstShow
import au.com.eldeza.android.entity.TimeLimitDiscountEntity
import au.com.eldeza.android.entity.WeatherEntity
import au.com.eldeza.core.net.HttpResult
import au.com.eldeza.core.net.NetWork
import au.com.eldeza.core.net.io_main
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class DataRepository {

    /**
     * Because this is lazy, NetWork.build runs on the first request rather than when the
     * repository is constructed, and the same instance serves every request after that.
     */
    private val api :Lazy<ApiService> = lazy{
        NetWork.build(ApiService::class.java, AppNetConfig(), true)
    }

    fun loadHomeData(filler: String, businessType: String, observer: AdapterCallback<Any?, Throwable>): Disposable {
        // All six requests run together and each result reaches onNext as it arrives, so the
        // observer must tell them apart by data type. One error is held until the rest finish,
        // then goes to onError, and onComplete() then never runs.
        return Observable.mergeArrayDelayError(api().fetchHomeIndex(filler).io_main(), api().fetchRecommendations(filler).io_main()
            , api().fetchModuleTabs(filler).io_main(), api().fetchCouponPackages(filler).io_main()
            ,api().fetchCurrentSeckill(businessType).io_main()
            ,api().fetchFloatAd(businessType).io_main())
            .subscribe({ httpResult: HttpResult<out Any> ->observer.onNext(httpResult.data) // 订阅
                }, { e: Throwable ->
                observer.onError(e)
                }
            ) { observer.onComplete() }
    }

    /**
     * Only the data field of the HttpResult reaches onSuccess. No completion handler is given, so
     * the callback hears about success or error only.
     */
    fun loadSecKillCurrent(businessType: String, observer: RequestCallback<TimeLimitDiscountEntity, Throwable>):Disposable{
        return api().fetchCurrentSeckill(businessType).io_main().subscribe({ it-> observer.onSuccess(it.data)},{error->
            observer.onError(error)
        })
    }

    /**
     * Nothing is sent until the caller subscribes, and the caller owns the resulting subscription.
     */
    fun takeCouponPackage(id: String): Observable<HttpResult<String>> {
       return api().takeCouponPackage(id).io_main()
    }

    /**
     * Works the same way as loadSecKillCurrent: data is unwrapped on success, errors are
     * forwarded, and the Disposable lets the caller cancel.
     */
    fun loadIndexModule(type: String, observer: RequestCallback<ModuleFirstShow, Throwable>): Disposable {
        return api().fetchModuleData(type).io_main().subscribe({ it-> observer.onSuccess(it.data)},{error->
            observer.onError(error)
        })
    }

    fun loadWeather(filler: String): Observable<HttpResult<WeatherEntity>> {
        return api().fetchWeather(filler).io_main()
    }

    /**
     * Reading value here triggers the lazy build on the first call.
     */
    private fun api(): ApiService = api.value
}
