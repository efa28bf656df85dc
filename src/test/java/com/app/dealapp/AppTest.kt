package com.app.dealapp

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.app.dealapp.Network.RetroWeb
import com.app.dealapp.Network.ServiceApi
import com.app.dealapp.models.UserModel
import com.app.dealapp.preferences.LanguagePrefManager
import com.app.dealapp.preferences.SharedPrefManager
import com.daimajia.slider.library.SliderLayout
import com.google.firebase.iid.FirebaseInstanceId
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.ConnectException
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Base of the tests: one backend stand-in per test JVM, reached through the dealapp.api setting. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        val backend: Backend by lazy {
            Backend().also { if (System.getProperty("dealapp.api") == null) System.setProperty("dealapp.api", it.baseUrl) }
        }
    }

    val api: ServiceApi get() = RetroWeb.client.create(ServiceApi::class.java)
    val context: android.content.Context get() = RuntimeEnvironment.getApplication()
    val prefs get() = SharedPrefManager(context)

    init {
        // As on a phone, Retrofit then answers on the main looper.
        System.setProperty("java.vm.name", "Dalvik")
        backend
    }

    /**
     * Picasso, the offer slider's image loader, keeps one instance and its threads for the whole test
     * JVM, while the host clears every looper's queue and sets its clock back between tests. A load
     * still running then can leave its decode message behind its transform message, and Picasso's stats
     * thread dies dividing by the decode count; a slider's auto-cycle timer also goes on turning pages,
     * and loading images, in later tests. So each test ends with the sliders of its windows stopped and
     * the images of their pages delivered (Picasso hands them over 200 ms of the host's clock later).
     */
    @After
    fun settleSliders() {
        val sliders = WindowManagerGlobal.getInstance().windowViews.mapNotNull { it.findViewById<View>(R.id.slider) as? SliderLayout }
        if (sliders.isEmpty()) return
        sliders.forEach { it.stopAutoCycle() }
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); sliders.none { loading(it) } }
    }

    private fun loading(v: View): Boolean = v.id == com.daimajia.slider.library.R.id.loading_bar && v.visibility == View.VISIBLE ||
        v is ViewGroup && (0 until v.childCount).any { loading(v.getChildAt(it)) }

    private var serverUp: (() -> Unit)? = null

    /**
     * Until the test ends, every request fails as when the server is down: behind its gateway, with
     * the gateway's HTML error page; else with no connection at all.
     */
    fun serverDown(behindGateway: Boolean = true) = reroute {
        if (!behindGateway) throw ConnectException("Failed to connect")
        Response.Builder().request(it.request()).protocol(Protocol.HTTP_1_1).code(502).message("Bad Gateway")
            .body(ResponseBody.create(MediaType.get("text/html"), "<html><body><h1>502 Bad Gateway</h1></body></html>")).build()
    }

    /** Until the gate that this gives is opened, the server's answers wait, as on a slow network. */
    fun slowServer(): CountDownLatch = CountDownLatch(1).also { gate -> reroute { gate.await(15, TimeUnit.SECONDS); it.proceed(it.request()) } }

    /** Until the test ends, the app's requests go through [interceptor]. */
    private fun reroute(interceptor: Interceptor) {
        serverUp()
        val field = RetroWeb::class.java.getDeclaredField("retrofit").apply { isAccessible = true }
        val up = RetroWeb.client
        field.set(null, up.newBuilder().client(OkHttpClient.Builder().addInterceptor(interceptor).build()).build())
        serverUp = { field.set(null, up) }
    }

    @After
    fun serverUp() {
        serverUp?.invoke()
        serverUp = null
    }

    /** Runs [act] as on a new install whose push registration has not finished: no push token yet. */
    fun <T> withoutPushToken(act: () -> T): T {
        val iid = FirebaseInstanceId.getInstance()
        val token = iid.token
        iid.token = null
        try { return act() } finally { iid.token = token }
    }

    /** Runs the main looper until every request has been answered and its answer handled. */
    fun settle() = waitFor { (RetroWeb.client.callFactory() as OkHttpClient).dispatcher().runningCallsCount() == 0 }

    /** Runs the main looper until [done] holds, while the backend answers on its own thread. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun newPhone() = "05" + (System.nanoTime() % 100000000).toString().padStart(8, '0')

    /** Stores a session as the sign-in screens do after a login. */
    fun loginAs(phone: String, password: String, shop: Boolean = false) {
        val res = (if (shop) api.signInShop("ar", "application/json", phone, password, "android", "t")
            else api.signIn("ar", "application/json", phone, password, "android", "t")).execute().body()!!
        prefs.userData = res.user!!
        prefs.token = res.token!!
        prefs.loginStatus = true
    }

    /** A new client, signed up at the backend and logged in; its phone. */
    fun newClient(name: String = "Test"): String = newPhone().also {
        api.signUp("en", "application/json", name, it, "$it@mail.test", "pass1234", "pass1234", "t", "android").execute()
        loginAs(it, "pass1234")
    }

    fun Activity.type(id: Int, s: String) = findViewById<EditText>(id).setText(s)
    fun Activity.tap(id: Int) = findViewById<View>(id).performClick()
    fun Activity.error(id: Int) = findViewById<EditText>(id).error?.toString()
    fun str(id: Int) = context.getString(id)

    /** The activity that [from] started, checked to be a [cls], created as the app would. */
    fun <T : Activity> open(from: Activity, cls: Class<T>): T {
        waitFor { nextActivityPeek(from) != null }
        val i = nextActivity(from)
        assertEquals(cls.name, i.component!!.className)
        return Robolectric.buildActivity(cls, i).setup().get()
    }

    /** The toast that [act] leads to. */
    fun toastAfter(act: () -> Unit): String? {
        val n = ShadowToast.shownToastCount()
        act()
        waitFor { ShadowToast.shownToastCount() > n }
        return lastToast()
    }

    /** Lays a list out on a phone-sized area and gives all its rows. */
    fun rows(rv: RecyclerView): List<View> {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        return (0 until rv.adapter!!.itemCount).map { rv.layoutManager!!.findViewByPosition(it)!! }
    }

    fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    fun screenTexts(a: Activity) = texts(a.window.decorView)

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

    fun nextActivity(a: Activity) = shadowOf(a).nextStartedActivity

    fun nextActivityPeek(a: Activity) = shadowOf(a).peekNextStartedActivity()
}
