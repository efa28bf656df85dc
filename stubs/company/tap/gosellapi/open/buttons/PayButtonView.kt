// Stands in for goSell's pay button: a frame holding the button and its security icon.
package company.tap.gosellapi.open.buttons

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView

class PayButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val payButton = Button(context)
    private val securityIcon = ImageView(context)

    init {
        addView(payButton, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(securityIcon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun getPayButton(): Button = payButton

    fun getSecurityIconView(): View = securityIcon

    fun setupFontTypeFace(font: Typeface?) {
        payButton.typeface = font
    }

    fun setupTextColor(enabledColor: Int, disabledColor: Int) {
        val states = arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf())
        payButton.setTextColor(ColorStateList(states, intArrayOf(disabledColor, enabledColor)))
    }

    fun setBackgroundSelector(resourceId: Int) {
        payButton.setBackgroundResource(resourceId)
    }
}
