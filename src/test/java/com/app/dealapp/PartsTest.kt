/*
 * Robolectric tests for small parts of the app: a few plain screens, the drawer adapter,
 * CommonUtil helpers, EXIF-based picture rotation, the view animator and the audio player. open
 * starts a screen from a PagesActivity host the way app code would, then builds the activity named
 * by the recorded intent with that same intent, so extras arrive as they would at runtime. Helpers
 * that launch other apps are judged only by the intents they start.
 */
package com.app.dealapp

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Paint
import android.media.ExifInterface
import android.net.Uri
import android.view.View
import android.widget.*
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.dealapp.Menu.*
import com.app.dealapp.UI.Activities.CommonActivities.*
import com.app.dealapp.UI.Fragments.TestFragment
import com.app.dealapp.utils.*
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.State.*
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.io.IOException
import java.net.*
import java.text.SimpleDateFormat
import java.util.Date
import javax.imageio.ImageIO

class PartsTest : AppTest() {
    /**
     * Builds and sets up a fresh PagesActivity on each call, used as both context and launcher.
     */
    private fun host(): AppCompatActivity = Robolectric.buildActivity(PagesActivity::class.java).setup().get()

    /**
     * Runs start on a new host, then builds the activity the host was asked to start, passing that
     * intent so the new screen sees its extras.
     */
    private fun open(start: (AppCompatActivity) -> Unit): AppCompatActivity {
        val h = host()
        start(h)
        val i = nextActivity(h)
        // Class.forName gives an untyped class, so the cast is needed for buildActivity.
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(i.component!!.className) as Class<AppCompatActivity>, i).setup().get()
    }

    @Test
    fun managementMessageShowsItsMessage() {
        val a = open { ManagementMessageActivtity.startActivity(it, "Your shop was approved") }
        assertEquals("Your shop was approved", a.findViewById<TextView>(R.id.tvMessage).text.toString())
    }

    @Test
    fun plainScreensOpenWithTheirLayouts() {
        val pages = open { PagesActivity.startActivity(it, "about") }
        val bar = pages.findViewById<Toolbar>(R.id.toolbar)
        (0 until bar.childCount).map(bar::getChildAt).first { it is ImageButton }.performClick()
        assertTrue(pages.isFinishing)
        val deals = open { DealsLocationsActivtity.startActivity(it) }
        assertTrue(screenTexts(deals).containsAll(listOf(deals.getString(R.string.offers_by_city), deals.getString(R.string.offers_near_me))))
        val banks = open { BankAccountsActivity.startActivity(it) }
        assertTrue(screenTexts(banks).contains(banks.getString(R.string.pay_request)))
        val f = TestFragment()
        // commitNow attaches the fragment at once, so requireView works on the next line.
        banks.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        assertTrue(f.requireView() is FrameLayout)
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun drawerShowsItemsAndGaps() {
        val adapter = DrawerAdapter(listOf(SimpleItem(R.drawable.ic_nav, "Offers"), SpaceItem(24), SimpleItem(R.drawable.ic_information, "Log out")))
        val rv = RecyclerView(host()).apply { layoutManager = LinearLayoutManager(context); this.adapter = adapter }
        // Without an exact measure and layout the RecyclerView has no child views, and
        // findViewByPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        val rows = (0..2).map { rv.layoutManager!!.findViewByPosition(it)!! }
        assertEquals(listOf("Offers", "Log out"), listOf(0, 2).map { rows[it].findViewById<TextView>(R.id.title).text.toString() })
        assertNotNull(rows[2].findViewById<ImageView>(R.id.icon).drawable)
        // xhdpi means a density of 2, so the 24 given to SpaceItem becomes a 48-pixel row.
        assertEquals(48, rows[1].height)
    }

    @Test
    fun handleExceptionMapsFailuresToMessages() {
        val connection = listOf(UnknownHostException(), ConnectException(), NoRouteToHostException(), PortUnreachableException(),
            UnknownServiceException(), BindException(), IOException("reset"), IllegalStateException())
        // Every connection failure, a plain IOException and an IllegalStateException included, is
        // paired with connection_error, and a socket timeout with time_out_error; each id must be
        // returned and also shown as the latest toast.
        for ((t, id) in connection.map { it to R.string.connection_error } + (SocketTimeoutException() to R.string.time_out_error)) {
            assertEquals(id, CommonUtil.handleException(context, t))
            assertEquals(context.getString(id), lastToast())
        }
    }

    @Test
    fun commonUtilHelpers() {
        val h = host()
        assertTrue(CommonUtil.makeURL(30.0, 31.2, 30.1, 31.3).startsWith("https://maps.googleapis.com/maps/api/directions/json?origin=30.0,31.2&destination=30.1,31.3&"))
        // 301 000 ms is five minutes and one second before now, written in the pattern being
        // parsed.
        val fiveAgo = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis() - 301_000))
        assertEquals("5 minutes ago", CommonUtil.getFormattedTime(fiveAgo))
        // A value with no time part comes back unchanged.
        assertEquals("2024-05-01", CommonUtil.getFormattedTime("2024-05-01"))
        CommonUtil.openWhatsappContact(h, "966500000000")
        // The WhatsApp intent arrives wrapped in EXTRA_INTENT of the started intent.
        val chat = nextActivity(h).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(Intent.ACTION_SENDTO, "smsto:966500000000", "com.whatsapp"), listOf(chat.action, chat.dataString, chat.`package`))
        val price = TextView(h).apply { paintFlags = Paint.ANTI_ALIAS_FLAG }
        CommonUtil.setStrokInText(price)
        CommonUtil.setStrokBelowText(price)
        // Both setters must add to the existing flags, so anti-alias survives next to
        // strike-through and underline.
        assertEquals(Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG or Paint.UNDERLINE_TEXT_FLAG, price.paintFlags)
        CommonUtil.setConfig("ar", h)
        // setConfig must change the activity's strings and the default locale alike.
        assertEquals("نعم" to "ar", h.getString(R.string.yes) to java.util.Locale.getDefault().language)
        CommonUtil.setConfig("en", h)
        assertEquals("Yes", h.getString(R.string.yes))
    }

    @Test
    fun rateOpensTheStoreOrElseItsWebPage() {
        val h = host()
        CommonUtil.RateApp(h)
        assertEquals("market://details?id=com.app.dealapp", nextActivity(h).dataString)
        val web = "https://play.google.com/store/apps/details?id=com.app.dealapp"
        shadowOf(h.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(web)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "web"; name = "Browser" } })
        // checkActivities(true) makes startActivity throw when nothing resolves an intent; only
        // the web page is registered, so the store intent fails and RateApp must fall back to the
        // web address.
        shadowOf(h.application).checkActivities(true)
        CommonUtil.RateApp(h)
        assertEquals(web, nextActivity(h).dataString)
    }

    @Test
    fun exifRotationTurnsThePicture() {
        // Rotate-90 must turn the 40 × 30 picture into 30 × 40, while normal keeps it 40 × 30.
        for ((orientation, size) in listOf(ExifInterface.ORIENTATION_ROTATE_90 to (30 to 40), ExifInterface.ORIENTATION_NORMAL to (40 to 30))) {
            val f = File.createTempFile("photo", ".jpg")
            ImageIO.write(java.awt.image.BufferedImage(40, 30, 1), "jpg", f)
            ExifInterface(f.path).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "$orientation"); saveAttributes() }
            val out = CommonUtil.onGetBitmap(f.path, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888))
            assertEquals(size, out.width to out.height)
        }
    }

    @Test
    fun animatorAndAudioPlayer() {
        val v = View(context)
        // The returned animation must also be the one attached to the view.
        val anim = Animator(context).loadAnimation(v, R.anim.alpha)
        assertSame(anim, v.animation)
        assertEquals(1500L, anim.duration)
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, s -> players.add(s) }
        val sound = R.anim.alpha
        // The shadow player only accepts a data source registered with media info, here 1000 ms
        // long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://${context.packageName}/$sound"), ShadowMediaPlayer.MediaInfo(1000, 0))
        AudioPlayer().apply { play(context, sound); play(context, sound) }
        // The second play released the first player, now in END, and started a new one.
        assertEquals(listOf(END, STARTED), players.map { it.state })
        players[1].invokeCompletionListener()
        // Completion must release the current player too.
        assertEquals(END, players[1].state)
    }
}
