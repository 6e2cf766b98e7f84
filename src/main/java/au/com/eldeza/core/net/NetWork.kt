/*
 * Builds and caches Retrofit service instances. build picks a base URL, makes an OkHttpClient from
 * a Netconfig and adds a Gson converter whose adapter factory reads JSON nulls as "" for strings
 * and 0 for Int or Number fields. The client uses a shared disk cache, a hostname allow-list
 * combined with the platform check, timeouts and interceptors. Services are kept per service class
 * and returned again unless rebuild is set, and new drops the kept entry first.
 */
package au.com.eldeza.core.net

import au.com.eldeza.core.CoreApplication
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import retrofit2.Retrofit
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import au.com.eldeza.core.utils.PreferenceDelegate
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import okhttp3.Cache
import okhttp3.OkHttpClient
import java.io.File
import java.util.WeakHashMap
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection

object NetWork {
    /**
     * Weak keys, so an entry can be dropped once its class key is otherwise unreachable.
     */
    private val hashMap = WeakHashMap<Class<*>, Any>()

    /**
     * Base URL override stored in preferences under "hostNewUrl", default empty; build applies it
     * only to shop.example configs.
     */
    private var hostUrl by PreferenceDelegate(CoreApplication.instance,"hostNewUrl","")
    /**
     * Created on first use and shared by every client: 1024 * 1024 * 10 = 10,485,760 bytes in
     * "httpCache" under the app cache dir.
     */
    private val sharedCache: Cache by lazy {
        val cacheFile = File(CoreApplication.instance.cacheDir, "httpCache")
        Cache(cacheFile, 1024 * 1024 * 10L)
    }
    private val VERIFY_HOST_NAME_ARRAY = arrayOf("shop.example", "maps.googleapis.com", "cloudfront.net")
    private val hostnameVerifier = HostnameVerifier { hostname, _ ->
        if (TextUtils.isEmpty(hostname)) {
            false
        } else !listOf(VERIFY_HOST_NAME_ARRAY).contains(arrayOf(hostname!!))
    }

    private fun httpClient(networkConfig: Netconfig): OkHttpClient {
        val cache = sharedCache

        val client = OkHttpClient.Builder()
                .cache(cache)
                .hostnameVerifier { hostname, session ->
                    when {
                        // A host passes only if it contains one of these four strings and also
                        // passes the platform default check; "api.shop.example" can pass,
                        // "example.org" never does.
                        TextUtils.isEmpty(hostname) -> false
                        hostname.contains("shop.example") -> true
                        hostname.contains("store.example") -> true
                        hostname.contains("maps.googleapis.com") -> true
                        hostname.contains("cloudfront.net") -> true
                        else -> false
                    } && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
                }
                .connectTimeout(networkConfig.connetTime, TimeUnit.SECONDS)
                .writeTimeout(networkConfig.writeTime, TimeUnit.SECONDS)
                .readTimeout(networkConfig.readTime, TimeUnit.SECONDS)
        // Interceptors are added in list order, so the Netconfig default CacheInterceptor comes
        // first unless the caller reorders the list.
        networkConfig.interceptors.forEach {
            client.addInterceptor(it)
        }
        return client.build()
    }

    fun <T> build(service: Class<T>, httpConfig: Netconfig = Netconfig(), rebuild: Boolean = false, actionHost :Boolean = true): T {
        // A kept instance ignores httpConfig, so a changed config takes effect only with rebuild
        // or new.
        val value = if (hashMap.containsKey(service) && !rebuild) {
            hashMap[service]
        } else {
            val gson = GsonBuilder()
            gson.registerTypeAdapterFactory(NullStringToEmptyAdapterFactory<Any>())
            val baseUrl = if(actionHost){
                if (httpConfig.baseUrl.contains("shop.example")) {
                    if(hostUrl.isNullOrEmpty()){
                         httpConfig.baseUrl
                    }else{
                        hostUrl
                    }
                } else {
                    httpConfig.baseUrl
                }
            }else{
                httpConfig.baseUrl
            }

            val retrofit = Retrofit.Builder()
                    .client(httpClient(httpConfig))
                    .baseUrl(baseUrl)
                    .addConverterFactory(LBGsonConverterFactory.create(gson.create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
            // A new client and Gson are built for every service created here; the cache is shared.
            retrofit.create(service)?.also { hashMap[service] = it }
        }
        return value as T
    }

    fun <T> new(service: Class<T>, httpConfig: Netconfig = Netconfig()): T {
        // Removing the key makes build create a fresh instance, the same as calling build with
        // rebuild true.
        if (hashMap.containsKey(service)) {
            hashMap.keys.remove(service)
        }
        return build(service, httpConfig)
    }

    /**
     * The factory below sets decimals only for Number fields; Int fields use the default.
     */
    class NumberNullAdapter(private val decimals: Boolean = false) : TypeAdapter<Number>() {

        override fun read(reader: JsonReader): Number {
            // A JSON null is consumed and read as 0, so a non-null Kotlin field never gets null.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return 0
            }
            // A Number field also takes a decimal, as a Double; an Int field takes whole numbers.
            return if (decimals) reader.nextString().let { it.toIntOrNull() ?: it.toDouble() } else reader.nextInt()
        }

        /**
         * Null still writes as JSON null; the 0 and "" substitutions apply only when reading.
         */
        override fun write(writer: JsonWriter, value: Number?) {
            if (value == null) {
                writer.nullValue()
                return
            }
            writer.value(value)
        }
    }

    class StringNullAdapter : TypeAdapter<String>() {

        override fun read(reader: JsonReader): String {
            if (reader.peek() === JsonToken.NULL) {
                reader.nextNull()
                return ""
            }
            return reader.nextString()
        }

        override fun write(writer: JsonWriter, value: String?) {
            if (value == null) {
                writer.nullValue()
                return
            }
            writer.value(value)
        }
    }

    /**
     * 任何类型为string的属性，为null则转换为""
     */
    class NullStringToEmptyAdapterFactory<T> : TypeAdapterFactory {
        override fun <T> create(gson: Gson?, type: TypeToken<T>?): TypeAdapter<T>? {
            // type must not be null, or the non-null assertion throws.
            val rawType = type!!.rawType as Class<T>
            // Only String, Int (primitive or boxed) and Number get an adapter; null leaves Long,
            // Double and other types to Gson's own adapters.
            return when (rawType) {
                String::class.java -> StringNullAdapter() as TypeAdapter<T>?
                Int::class.javaPrimitiveType, Int::class.javaObjectType -> NumberNullAdapter() as TypeAdapter<T>?
                Number::class.java -> NumberNullAdapter(decimals = true) as TypeAdapter<T>?
                else -> null
            }
        }
    }
}
