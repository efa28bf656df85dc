/*
 * Shows the launch screen, sets up Firebase messaging, then routes the user once a fade animation
 * ends. Push setup and loading the animation happen in initializeComponents before setSpalsh
 * starts the fade. When the user is logged out, the app language is reset to "ar" on every launch.
 * When the animation ends, the stored login state decides the next screen. A logged-in "user" goes
 * to the client home if active is 1, or to confirmation otherwise. Any other logged-in type goes
 * to the provider home. A logged-out user goes to language choice or user types, depending on
 * firstTime.
 */
package com.app.dealapp.UI.Activities.CommonActivities

import android.content.Intent
import android.util.Log
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.appcompat.app.AppCompatActivity

import com.app.dealapp.R
import com.app.dealapp.UI.Activities.ClientActivities.MainClientActivity
import com.app.dealapp.UI.Activities.ProviderActivities.MainProviderActivity
import com.app.dealapp.base.ParentActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.android.synthetic.main.activity_splash.*

class SplashActivity : ParentActivity() {

    // Assigned in initializeComponents before setSpalsh reads it; using it earlier would throw.
    lateinit var fade: Animation

    override fun getLayoutResource(): Int {
        return R.layout.activity_splash
    }

    override fun hideInputType(): Boolean {
        return false
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun initializeComponents() {

        // Firebase is initialized before the topic subscription below uses the messaging instance.
        FirebaseApp.initializeApp(this)
        FirebaseMessaging.getInstance().subscribeToTopic("news")
        Log.d("sdsddsdsds", "Subscribed to news topic")
        fade = AnimationUtils.loadAnimation(mContext, R.anim.alpha)
        setSpalsh()

    }


    override fun isEnableToolbar(): Boolean {
        return false
    }

    override fun isEnableBack(): Boolean {
        return false
    }

    private fun setSpalsh() {
        // Clearing first restarts the fade from its beginning if an animation was already running
        // on the view.
        lin_splash.clearAnimation()
        lin_splash.startAnimation(fade)

        if (!mSharedPrefManager.loginStatus) {
            mLanguagePrefManager.appLanguage = "ar"

        }

        // Routing waits for onAnimationEnd, so the splash stays visible for the whole fade.
        // Attaching the listener after startAnimation still works because the end event arrives
        // later.
        fade.setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationRepeat(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {

                if (mSharedPrefManager.loginStatus) {

                    if (mSharedPrefManager.userData.type.equals("user")) {

                        var active=mSharedPrefManager.userData.active

                        // A null active, or any value other than 1, sends a "user" account to
                        // ConfirmationActivity.
                        if (active!=null&&active==1){  MainClientActivity.startActivity(mContext as AppCompatActivity)
                            finish()}

                        else  {ConfirmationActivity.startActivity(
                            mContext as AppCompatActivity
                        )
                            finish()
                        }




                    }


                    else {MainProviderActivity.startActivity(mContext as AppCompatActivity)
                        finish()}





                }
                else {
                                 // firstTime false leads to ChooseLangActivity, and true leads to
                                 // UserTypesActivtity.
                                 if (!mSharedPrefManager.firstTime) {
                                     ChooseLangActivity.startActivity(mContext as AppCompatActivity)
                                         }
                                else
                                     {
                                     UserTypesActivtity.startActivity(mContext as AppCompatActivity)
                                 }

                    // Every branch finishes the splash, so back never returns to it.
                    finish()
                }
            }
        })

    }

    override fun isRecycle(): Boolean {
        return false
    }

    companion object {
        fun startActivity(mContext: AppCompatActivity) {
            val intent = Intent(mContext, SplashActivity::class.java)
            // CLEAR_TOP removes any activities above an existing splash in the task, so returning
            // here drops the screens stacked on it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext.startActivity(intent)
        }
    }
}
