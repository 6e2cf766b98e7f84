/*
 * Fetches start-up data and records it in AppSettings: system constants, the version check, the
 * start advert and the mask advert. Each is an Rx Observable whose doOnNext stores the payload.
 * fetchAll merges the four requests. The version result is compared with the installed versionName
 * to set isNeedUpdate and isForceUpdate, so those flags only mean something after fetchVerCheck
 * has delivered a response with data.
 */
package au.com.eldeza.android

import android.content.Context
import au.com.eldeza.android.entity.VerCheckEntity
import au.com.eldeza.android.entity.XEntity
import au.com.eldeza.core.net.HttpResult
import au.com.eldeza.core.net.NetWork
import au.com.eldeza.core.net.io_main
import io.reactivex.Observable
import io.reactivex.functions.Consumer

class AdvertRepository : LoadingViewModel() {
    val appSettings by lazy { AppSettings.instance }
    private val api by lazy { NetWork.build(ApiService::class.java, AppNetConfig(), true) }
    var isForceUpdate = false
        private set
    var isNeedUpdate = false
        private set

    var verCheckEntity: VerCheckEntity? = null

    /**
     * Compares dotted versions part by part, up to five parts, and the first part that differs
     * decides. Local parts that do not parse count as 0. For example, local 2.1.3 against
     * min_version 2.2 stops at the second part, where 2 > 1, so isForceUpdate is true.
     */
    private fun compareVersion(context: Context) {
        val packageManager = context.packageManager
        val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
        val ver = packageInfo.versionName!!
        logDebug("package versionCode=${packageInfo.versionCode},versionName=${packageInfo.versionName}")
        isNeedUpdate = false
        // these releases are always flagged as needing an update
        when (ver) {
            "2.0.61", "2.0.71", "2.0.91" -> {
                isNeedUpdate = true
                return
            }
        }
        // A blank or dot-less latest version ends the check here with isNeedUpdate still false.
        val iverVersion = verCheckEntity!!.version
        if (iverVersion.isNullOrEmpty()) {
            return
        } else if (!iverVersion.contains(".")) return
        val arrLocalData = ver.split(".")
        val arrConsData = iverVersion.split(".")
        val min = verCheckEntity!!.min_version
        if (!min.isNullOrEmpty() && min.contains(".")) {
            val arrCoreData = min.split(".")
            for (i in 0..4) {
                try {
                    val core = arrCoreData[i].toIntOrNull() ?: 0
                    val soft = arrLocalData[i].toIntOrNull() ?: 0
                    if (core != soft) {
                        isForceUpdate = core > soft
                        break
                    }
                } catch (e: IndexOutOfBoundsException) {
                    // Running out of parts means the shorter list has matched so far, and the
                    // longer one counts as newer. So min 2.1.1 against local 2.1 forces an update.
                    isForceUpdate = arrCoreData.size>arrLocalData.size
                    break
                } catch (e: NumberFormatException) {
                    isForceUpdate = false
                    break
                }
            }
        }
        for (i in 0..4) {
            try {
                // A non-numeric part of the latest version ends the comparison with isNeedUpdate
                // still false.
                val cons = arrConsData[i].toIntOrNull() ?: return
                val soft = arrLocalData[i].toIntOrNull() ?: 0
                if (cons != soft) {
                    isNeedUpdate = cons > soft
                    break
                }
            } catch (e: IndexOutOfBoundsException) {
                isNeedUpdate = arrConsData.size > arrLocalData.size
                return
            } catch (e: NumberFormatException) {
                return
            }
        }
    }

    fun fetchVerCheck(con: Context) = api.checkUpdate(placeholder).io_main().doOnNext(Consumer {
        if (it.data != null) {
            // Stored before compareVersion, which reads verCheckEntity!!.
            verCheckEntity = it.data
            compareVersion(con)
        }
    })

    fun fetchMaskAdvert(): Observable<HttpResult<XEntity>> {
        // maskAdvertCityId is reset to null before the request, holds the city of a received advert (the
        // main screen shows it only in that city), and a response without data clears it.
        appSettings.maskAdvertCityIdLive.value = null
        return api.fetchMaskAdvert(placeholder).io_main().doOnNext(Consumer {
            when {
                it.data != null -> {
                    appSettings.maskAdvertLive.value = it.data
                    appSettings.maskAdvertCityIdLive.value = appSettings.cityId
                }
                else -> appSettings.maskAdvertCityIdLive.value = ""
            }
        })
    }

    fun fetchStartAdvert() = api.fetchStartAdvert(placeholder).io_main().doOnNext(Consumer {
        if (it.data != null) {
            appSettings.startAdvert.value = it.data
        }
    })

    fun fetchAreas() = api.fetchCityList(appSettings.countryId).io_main()

    fun fetchSysConfig(isSetImgPre: Boolean = false) = api.fetchSystemConstants(placeholder).io_main().doOnNext(Consumer {
        it.data?.let {
            appSettings.setSysContant(it, isSetImgPre)
        }
    })

    /**
     * Calling fetchAll calls fetchMaskAdvert at once, so the city id is cleared before anything
     * subscribes. mergeArrayDelayError emits each response as it arrives and holds back any error
     * until all four finish.
     */
    fun fetchAll(con: Context) = Observable.mergeArrayDelayError(fetchSysConfig(), fetchVerCheck(con), fetchStartAdvert(),
            fetchMaskAdvert()
    ).io_main()
}
