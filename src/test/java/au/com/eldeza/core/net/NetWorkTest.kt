/*
 * Runs clients built by NetWork under Robolectric against a local JDK HttpServer, which answers
 * every request under /public/api/ with status 200 and the current answer string. Before each test
 * the defaultSp preference hostNewUrl is pointed at that server. The tests check that a ret of 200
 * yields data, that other rets and unreadable bodies surface as ApiException, and that
 * NullStringToEmptyAdapterFactory reads JSON nulls as defaults.
 */
package au.com.eldeza.core.net

import android.content.Context
import au.com.eldeza.core.CoreApplication
import au.com.eldeza.core.TimestampApi
import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class NetWorkTest {
    private lateinit var server: HttpServer
    /**
     * The handler reads this on each request, so a test can change the reply between calls on one
     * client.
     */
    private var answer = ""

    @Before
    fun startServer() {
        // Port 0 lets the system choose a free port, and the chosen port is read back from
        // server.address for the preference below.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/public/api/") { exchange ->
            val body = answer.toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        // commit() writes synchronously, so the URL is stored before the test builds its client.
        CoreApplication.instance.getSharedPreferences("defaultSp", Context.MODE_PRIVATE).edit()
            .putString("hostNewUrl", "http://127.0.0.1:${server.address.port}/public/api/").commit()
    }

    @After
    fun stopServer() = server.stop(0)

    @Test
    fun buildSendsToTheHostPreferenceAndUnwrapsTheEnvelope() {
        // answer can be set after building, because the server reads it only when a request
        // arrives.
        val api = NetWork.build(TimestampApi::class.java, Netconfig(), rebuild = true)
        answer = """{"ret":200,"msg":"","data":1765000000}"""
        assertEquals(1765000000L, api.getTimestamp().blockingFirst().data)

        // Even with HTTP 200, a ret other than 200 fails the stream with ApiException, which
        // carries ret as errCode and msg as message.
        answer = """{"ret":402,"msg":"token expired","data":null}"""
        try {
            api.getTimestamp().blockingFirst()
            fail("a ret other than 200 must fail")
        } catch (e: ApiException) {
            assertEquals(402, e.errCode)
            assertEquals("token expired", e.message)
        }

        answer = "not json"
        try {
            api.getTimestamp().blockingFirst()
            fail("an unreadable body must fail")
        } catch (e: ApiException) {
            assertEquals(ApiErrorCode.ERROR_PARSE.code, e.errCode)
        }
    }

    /**
     * Because 0 in the assertion is boxed as an Integer, the check on count passes only when a
     * null count is read as an Integer zero.
     */
    class Named(val name: String, val count: Number)

    @Test
    fun nullStringsAndNumbersReadAsDefaults() {
        val gson = GsonBuilder().registerTypeAdapterFactory(NetWork.NullStringToEmptyAdapterFactory<Any>()).create()
        val named = gson.fromJson("""{"name":null,"count":null}""", Named::class.java)
        assertEquals("", named.name)
        assertEquals(0, named.count)
        assertEquals("a", gson.fromJson("""{"name":"a","count":3}""", Named::class.java).name)
    }
}
