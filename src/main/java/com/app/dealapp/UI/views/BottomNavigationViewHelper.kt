/*
 * Helpers that adjust a BottomNavigationView: one turns off the shifting layout of its items by
 * setting a flag on the menu view through reflection, and the other hides the bar while the soft
 * keyboard is open. The object keeps no state and acts only on the views passed in.
 */
package com.app.dealapp.UI.views

import android.app.Activity
import android.util.Log
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent

object BottomNavigationViewHelper {

    fun disableShiftMode(view: BottomNavigationView) {
        // Assumes the first child is the menu view; any other type throws ClassCastException,
        // which the try below does not catch.
        val menuView = view.getChildAt(0) as BottomNavigationMenuView
        try {
            val shiftingMode = menuView.javaClass.getDeclaredField("mShiftingMode")
            shiftingMode.isAccessible = true
            shiftingMode.setBoolean(menuView, false)
            // Access is turned back off right after the write.
            shiftingMode.isAccessible = false
            for (i in 0 until menuView.childCount) {
                val item = menuView.getChildAt(i) as BottomNavigationItemView
                item.setShifting(false)
                // set once again checked value, so view will be updated
                item.setChecked(item.itemData.isChecked)
            }
        } catch (e: NoSuchFieldException) {
            Log.e("BNVHelper", "Unable to get shift mode field", e)
        } catch (e: IllegalAccessException) {
            Log.e("BNVHelper", "Unable to change value of shift mode", e)
        }

    }

    fun hideOnKeyboard(view: BottomNavigationView, activity: Activity) {
        // The listener stays registered with the activity, so each time the keyboard opens or
        // closes the bar toggles between GONE, which frees its layout space, and VISIBLE.
        KeyboardVisibilityEvent.setEventListener(activity) { visible ->
            if (visible)
                view.visibility = View.GONE
            else
                view.visibility = View.VISIBLE
        }
    }
}
