/*
 * Loads an animation resource by id, clears any animation already on the view, starts the new one
 * and returns it to the caller.
 */
package com.app.dealapp.utils

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

class Animator(private val context: Context) {
    fun loadAnimation(img: View, animname: Int): Animation {
        val myanime = AnimationUtils.loadAnimation(context, animname)
        myanime.reset()
        img.clearAnimation()
        img.startAnimation(myanime)
        return myanime
    }

}
