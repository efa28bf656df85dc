/*
 * Gathers UI and app helpers, all but showParElevation in the companion so they are called without
 * an instance. They cover logging, a Directions API URL builder, share and store intents,
 * network-error toasts, locale switching, image orientation, relative time text and strike or
 * underline on text. handleException and errorMessage turn a failed or rejected call into a
 * message id or text, which the makeToast overloads show through Toaster. setConfig changes the
 * default locale that getLanguage and LanguagePrefManager read.
 */
package com.app.dealapp.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Paint
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.text.format.DateUtils
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.app.dealapp.App.AppController
import com.app.dealapp.R
import com.app.dealapp.UI.views.Toaster
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.google.gson.JsonParser

import java.io.IOException
import java.net.BindException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.PortUnreachableException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import okhttp3.ResponseBody

class CommonUtil {
    /**
     * On API 21 and above, this sets the bar's elevation to the given value when showHide is true
     * and to 0 otherwise. On older versions the call does nothing.
     */
    fun showParElevation(showHide: Boolean, app_bar: AppBarLayout, elevation: Float) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (showHide) app_bar.elevation =
                elevation else app_bar.elevation = 0f
        }
    }

    companion object {
        //for Api log on logcat
        private var isALog = true
        fun isALog(): Boolean {
            return isALog
        }

        fun setALog(ALog: Boolean) {
            isALog = ALog
        }

        /**
         * Serializes any object to JSON with Gson and logs it at error level, but only while
         * isALog is true; setALog(false) silences it.
         */
        fun onPrintLog(json: Any) {
            if (isALog()) Log.e("Response >>>>", Gson().toJson(json))
        }

        fun PrintLogE(print: String) {
            Log.e(AppController.TAG, print)
        }

        /**make url map us*/
        fun makeURL(
            sourcelat: Double,
            sourcelog: Double,
            destlat: Double,
            destlog: Double
        ): String {
            // Builds a Directions API query from two coordinate pairs, each written as lat,lng
            // with Double.toString; makeURL(30.0, 31.2, 30.1, 31.3) gives origin=30.0,31.2 and
            // destination=30.1,31.3.
            val urlString = StringBuilder()
            urlString.append("https://maps.googleapis.com/maps/api/directions/json")
            urlString.append("?origin=") // from
            urlString.append(java.lang.Double.toString(sourcelat))
            urlString.append(",")
            urlString.append(java.lang.Double.toString(sourcelog))
            urlString.append("&destination=") // to
            urlString.append(java.lang.Double.toString(destlat))
            urlString.append(",")
            urlString.append(java.lang.Double.toString(destlog))
            urlString.append("&sensor=false&mode=DRIVING&alternatives=true,")
            urlString.append("&key=" + "YOUR_GOOGLE_MAPS_API_KEY")

            return urlString.toString()
        }

        fun getLanguage(): String {
            // displayLanguage is the language's name in the default locale, such as "English", not
            // the short code that LanguagePrefManager stores.
            val lang = Locale.getDefault().displayLanguage
            return lang
        }

        fun requestFocus(view: View, window: Window) {
            // The keyboard is forced visible only when the view actually takes focus; a view that
            // cannot take focus leaves the window's input mode as it was.
            if (view.requestFocus()) {
                window.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                )
            }
        }

        fun ShareApp(context: Context) {
            val share = Intent()
            share.action = Intent.ACTION_SEND
            share.putExtra(
                Intent.EXTRA_TEXT,
                "Hey check out Deal app at: https://play.google.com/store/apps/details?id=com.app.dealapp"
            )
            share.type = "text/plain"
            // NEW_TASK lets this start from a Context that is not an Activity, such as the
            // application context.
            share.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(share)
        }

        fun RateApp(context: AppCompatActivity) {
            val appPackageName = context.packageName // getPackageName() from Context or Activity object
            try {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$appPackageName")
                    )
                )
            } catch (anfe: ActivityNotFoundException) {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                    )
                )
            }
        }

        /**
         * Shows a toast for a failed call and returns the string id it showed, so the caller can
         * reuse that message. SocketTimeoutException gives time_out_error and every other
         * Throwable gives connection_error, so the socket branches differ only in what they log.
         */
        fun handleException(context: Context, t: Throwable): Int {
            if (t is SocketTimeoutException) {
                makeToast(context, R.string.time_out_error)
                Log.e("EXXXX", "SocketTimeoutException")
                return R.string.time_out_error
            } else if (t is UnknownHostException) {
                makeToast(
                    context,
                    R.string.connection_error
                )
                Log.e("EXXXX", "UnknownHostException")
                return R.string.connection_error
            } else if (t is ConnectException) {
                makeToast(
                    context,
                    R.string.connection_error
                )
                Log.e("EXXXX", "ConnectException")
                return R.string.connection_error
            } else if (t is NoRouteToHostException) {
                makeToast(
                    context,
                    R.string.connection_error
                )
                Log.e("EXXXX", "NoRouteToHostException")
                return R.string.connection_error
            } else if (t is PortUnreachableException) {
                makeToast(
                    context,
                    R.string.connection_error
                )
                Log.e("EXXXX", "PortUnreachableException")
                return R.string.connection_error
            } else if (t is UnknownServiceException) {
                makeToast(
                    context,
                    R.string.connection_error
                )
                Log.e("EXXXX", "UnknownServiceException")
                return R.string.connection_error
            } else if (t is BindException) {
                makeToast(
                    context,
                    R.string.connection_error
                )
                Log.e("EXXXX", "BindException")
                return R.string.connection_error
            } else {
                makeToast(
                    context,
                    R.string.connection_error
                )
                // Unlisted throwables log their message, or their toString when the message is
                // null.
                Log.e("EXXXX", t.message ?: t.toString())
                return R.string.connection_error
            }
        }

        /**
         * The server's text under [key] ("message", or "error" or "data" where a route words it so)
         * in an error body. A body that is missing, not that JSON, or without the text, such as a
         * gateway's error page, gives connection_error.
         */
        fun errorMessage(context: Context, body: ResponseBody?, key: String = "message"): String = try {
            // Each failure in this chain lands in the catch: a null body fails at !!, a body that
            // is not a JSON object fails at asJsonObject, and a missing key gives null and fails
            // at asString. string() consumes the body, so it can be read only once;
            // {"message":"Bad code"} gives "Bad code".
            JsonParser.parseString(body!!.string()).asJsonObject[key].asString
        } catch (e: Exception) {
            context.getString(R.string.connection_error)
        }

        fun makeToast(context: Context, msgId: Int) {
            // Resolves the resource id to text, then shows it the same way as the String overload.
            val toast = Toaster(context)
            toast.makeToast(context.getString(msgId))
        }

        fun makeToast(context: Context, msg: String) {
            val toast = Toaster(context)
            toast.makeToast(msg)
        }

        fun setConfig(lang: String, context: Context) {
            // Sets the JVM default locale and pushes a fresh Configuration with that locale into
            // the context's resources, so later string lookups through this context use the new
            // language.
            val locale = Locale(lang)
            Locale.setDefault(locale)
            val config = Configuration()
            config.locale = locale
            context.resources.updateConfiguration(
                config,
                context.resources.displayMetrics
            )
        }

        //check image rotation
        @Throws(IOException::class)
        fun onGetBitmap(pathName: String, bitmaps: Bitmap): Bitmap {
            var bitmap = bitmaps
            // Reads the EXIF orientation of the file at pathName; a file that cannot be read
            // throws IOException.
            val ei = ExifInterface(pathName)
            val orientation =
                ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
            // Only the three rotation tags turn the bitmap; normal, undefined and mirrored
            // orientations return the input unchanged.
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> bitmap = rotateImage(bitmap, 90f)
                ExifInterface.ORIENTATION_ROTATE_180 -> bitmap = rotateImage(bitmap, 180f)
                ExifInterface.ORIENTATION_ROTATE_270 -> bitmap = rotateImage(bitmap, 270f)
            }
            return bitmap
        }

        fun rotateImage(source: Bitmap, angle: Float): Bitmap {
            val matrix = Matrix()
            matrix.postRotate(angle)
            // Returns a new bitmap drawn through the rotation matrix with filtering on; at 90 or
            // 270 degrees width and height swap, so 400x300 becomes 300x400.
            return Bitmap.createBitmap(
                source, 0, 0, source.width, source.height,
                matrix, true
            )
        }

        fun getFormattedTime(date: String): String {
            var parsedDate: Date? = null
            // The pattern is parsed in the device's default time zone, so the string is read as
            // local time.
            val simpleDateFormat =
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            try {
                parsedDate = simpleDateFormat.parse(date)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            // A date in another form is given back as it is.
            val calendar = Calendar.getInstance()
            calendar.setTime(parsedDate ?: return date)
            // Gives text relative to now at minute resolution, such as "5 minutes ago" for a time
            // five minutes past in an English locale.
            return DateUtils.getRelativeTimeSpanString(
                calendar.getTimeInMillis(),
                System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS
            ).toString()
        }

        /**for open whatsapp*/
        fun openWhatsappContact(context: AppCompatActivity, data: String) {
            // smsto: with the number targets a chat, and setPackage limits the intent to the
            // com.whatsapp package before it is wrapped in an untitled chooser.
            val uri = Uri.parse("smsto:$data")
            val whatsappIntent = Intent(Intent.ACTION_SENDTO, uri)
            whatsappIntent.setPackage("com.whatsapp")
            context.startActivity(Intent.createChooser(whatsappIntent, ""))
        }

        fun setStrokInText(item_product_price: TextView) {
            // ORing the flag keeps any flags the view already has, such as underline, and adds a
            // line through the text.
            item_product_price.paintFlags = item_product_price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        fun setStrokBelowText(item_product_price: TextView) {
            // Works like setStrokInText but adds the underline flag.
            item_product_price.paintFlags = item_product_price.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }
}
