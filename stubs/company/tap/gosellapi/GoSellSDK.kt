// Stands in for goSell's setup (a billing service, not rebuilt): nothing is sent anywhere.
package company.tap.gosellapi

import android.content.Context

object GoSellSDK {
    @JvmStatic
    fun init(context: Context, secretKey: String, packageId: String) {}

    @JvmStatic
    fun setLocale(locale: String?) {}
}
