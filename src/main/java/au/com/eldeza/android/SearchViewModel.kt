/*
 * Backs a search screen by wrapping the search API calls and caching search tabs and hot keywords
 * in the shared AppSettings lists. Search results are paged into LiveData lists. Two separate
 * recent-search histories, general and store, are kept in preferences as JSON string arrays. The
 * LiveData values are set once in init and afterwards only mutated in place, so no new value is
 * emitted when their contents change.
 */
package au.com.eldeza.android

import androidx.lifecycle.MutableLiveData
import au.com.eldeza.android.entity.PackageSearch
import au.com.eldeza.android.entity.SearchResultEntity
import au.com.eldeza.android.entity.TitleEntity
import au.com.eldeza.android.entity.XEntity
import au.com.eldeza.android.entity.XTxtEntity
import au.com.eldeza.core.CoreApplication
import au.com.eldeza.core.net.HttpResult
import au.com.eldeza.core.net.NetWork
import au.com.eldeza.core.net.io_main
import au.com.eldeza.core.utils.PreferenceDelegate
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import io.reactivex.Observable

class SearchViewModel : LoadingViewModel() {
    /**
     * A JSON array string with the oldest entry first; an empty string means no history yet.
     */
    var history: String by PreferenceDelegate(
        context = CoreApplication.getInstance(),
        preferenceKey = "history_search",
        cachedValue = ""
    )
    var historyStore: String by PreferenceDelegate(
        context = CoreApplication.getInstance(),
        preferenceKey = "history_store_search",
        cachedValue = ""
    )
    private val appSettings: AppSettings by lazy { AppSettings.getInstance() }
    private val api: ApiService by lazy { NetWork.build(ApiService::class.java, AppNetConfig(), true) }

    val dataHistory: MutableLiveData<MutableList<String>> = MutableLiveData()
    val dataResult: MutableLiveData<MutableList<SearchResultEntity>> = MutableLiveData()
    val sortList: MutableLiveData<MutableList<Array<TitleEntity>>> = MutableLiveData()

    init {
        dataHistory.value = mutableListOf()
        dataResult.value = mutableListOf()
        sortList.value = mutableListOf()
    }

    fun fetchXEntities(map: Map<String, String>): Observable<HttpResult<Array<XEntity>>> {
        return api.autoCompleteSearch(map).io_main()
    }

    fun loadSearchTabs(): Observable<MutableList<XTxtEntity>> {
        return api.fetchSearchTypes(placeholder).io_main().flatMap {
            // The shared list is refilled in place, so holders of appSettings.searchTabs keep the same
            // list instance.
            (appSettings.getSearchTabs().value!! as MutableList).clear()
            (appSettings.getSearchTabs().value!! as MutableList).addAll(it.data!!)
            return@flatMap Observable.just(appSettings.getSearchTabs().value!! as MutableList)
        }.doOnNext { }
    }

    fun loadHotKeywords(
        businessId: String = "",
        capital_id: String = appSettings.cityId,
        size: String = "10"
    ): Observable<MutableList<String>> {
        // The cached keywords are reused only for a request without a businessId; any businessId
        // always refetches and then overwrites the shared cache.
        if (appSettings.getHotKeys().value!!.size > 0 && businessId.isEmpty())
            return Observable.just(appSettings.getHotKeys().value!! as MutableList)
        return api.fetchHotKeywords(capital_id, size, businessId).io_main().flatMap {
            (appSettings.getHotKeys().value!! as MutableList).clear()
            (appSettings.getHotKeys().value!! as MutableList).addAll(it.data!!.toList())
            return@flatMap Observable.just(appSettings.getHotKeys().value!! as MutableList)
        }.doOnNext { }
    }

    fun searchPackages(map: Map<String, String>): Observable<HttpResult<PackageSearch>> {
        return api.searchAll(map).io_main().doOnSubscribe {
            // Only the first page shows loading and resets the lists; later pages append to them.
            if (map["page"] == "1") showLoading()
        } .doOnNext {
            if (map["page"] == "1") {
                dataResult.value!!.clear()
                sortList.value!!.clear()
            }
            // A null data leaves both lists untouched, and a missing sort adds nothing to
            // sortList.
            it.data?.let { data ->
                dataResult.value!!.addAll(data.results)
                data.sort?.let { sort -> sortList.value!!.addAll(sort) }
            }
        }
    }

    fun saveHistory(txt: String, isStore: Boolean) {
        val history = if (isStore) historyStore else this.history
        val array: JsonArray =
            if (history.isEmpty()) JsonArray() else JsonParser().parse(history).asJsonArray
        val jsonStringValue = JsonPrimitive(txt)
        // Removing an existing match before appending moves a repeated search to the newest end
        // instead of storing it twice.
        if (array.contains(jsonStringValue)) {
            array.remove(jsonStringValue)
        }
        array.add(jsonStringValue)

        // Only the 10 most recent entries are kept
        val newHistory: String
        val historyCount = array.size()
        // Example: with 12 entries subList(2, 12) keeps the last 10. List.toString joins each
        // element's JSON form with ", ", which JsonParser can read back later.
        newHistory = if (historyCount > 10) {
            array.toList().subList(historyCount - 10, historyCount).toString()
        } else array.toString()
        if (isStore)
            historyStore = newHistory
        else this.history = newHistory
    }

    fun clearHistory(isStore: Boolean) {
        // Empties the displayed list and erases only the history chosen by isStore.
        dataHistory.value!!.clear()
        if (isStore)
        historyStore = ""
        else history = ""
    }

    fun loadHistory(isStore: Boolean) {
        dataHistory.value!!.clear()
        val history = if (isStore) historyStore else this.history
        val array: JsonArray =
            if (history.isEmpty()) JsonArray() else JsonParser().parse(history).asJsonArray
        val ite: Iterator<JsonElement> = array.iterator()
        val gson = Gson()
        while (ite.hasNext()) {
            val json = ite.next()
            // Each element is a JSON string primitive, decoded back to its plain text.
            val stringValue = gson.fromJson<String>(json, String::class.java)
            dataHistory.value!!.add(stringValue)
        }
        // Newest entries first
        if (dataHistory.value!!.isNotEmpty())
            // Stored order is oldest first, so reversing puts the newest search at the top.
            dataHistory.value!!.reverse()
    }
}
