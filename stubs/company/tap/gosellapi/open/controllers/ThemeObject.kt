// Stands in for goSell's theme: keeps the pay button's look; the card form it styles is not rebuilt.
package company.tap.gosellapi.open.controllers

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import company.tap.gosellapi.open.enums.AppearanceMode

class ThemeObject private constructor() {
    var payButtonFont: Typeface? = null
    var payButtonResourceId = 0
        private set
    var payButtonEnabledTitleColor = 0
        private set
    var payButtonDisabledTitleColor = 0
        private set
    var payButtonTextSize = 0
        private set

    fun setPayButtonResourceId(id: Int) = apply { payButtonResourceId = id }
    fun setPayButtonEnabledTitleColor(color: Int) = apply { payButtonEnabledTitleColor = color }
    fun setPayButtonDisabledTitleColor(color: Int) = apply { payButtonDisabledTitleColor = color }
    fun setPayButtonTextSize(size: Int) = apply { payButtonTextSize = size }
    /**
     * From here on each setter stores nothing and returns the same object, so loader, security
     * icon, language and card form settings have no effect, unlike goSell.
     */
    fun setPayButtonLoaderVisible(visible: Boolean) = this
    fun setPayButtonSecurityIconVisible(visible: Boolean) = this
    fun setAppearanceMode(mode: AppearanceMode) = this
    fun setSdkLanguage(language: String?) = this
    fun setHeaderTextColor(color: Int) = this
    fun setHeaderTextSize(size: Int) = this
    fun setHeaderBackgroundColor(color: Int) = this
    fun setCardInputTextColor(color: Int) = this
    fun setCardInputInvalidTextColor(color: Int) = this
    fun setCardInputPlaceholderTextColor(color: Int) = this
    fun setSaveCardSwitchOffThumbTint(color: Int) = this
    fun setSaveCardSwitchOnThumbTint(color: Int) = this
    fun setSaveCardSwitchOffTrackTint(color: Int) = this
    fun setSaveCardSwitchOnTrackTint(color: Int) = this
    fun setScanIconDrawable(drawable: Drawable?) = this

    companion object {
        private val instance = ThemeObject()

        @JvmStatic
        fun getInstance() = instance
    }
}
