// Stands in for androidx.core.view.KeyEventCompat, gone from core 1.3.0 but still called by the jetified slider.
package androidx.core.view

import android.view.KeyEvent

object KeyEventCompat {
    @JvmStatic
    fun hasModifiers(event: KeyEvent, modifiers: Int) = event.hasModifiers(modifiers)

    @JvmStatic
    fun hasNoModifiers(event: KeyEvent) = event.hasNoModifiers()
}
