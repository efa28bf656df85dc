package com.app.dealapp

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.Backend
import com.app.dealapp.Network.RetroWeb
import com.app.dealapp.Network.ServiceApi
import com.app.dealapp.models.UserModel
import com.app.dealapp.preferences.LanguagePrefManager
import com.app.dealapp.preferences.SharedPrefManager
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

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
