/*
 * Lets the user choose the app language. Each button saves a language code in
 * mLanguagePrefManager, opens IntroActivtity and finishes this screen. The toolbar and back
 * navigation are turned off.
 */
package com.app.dealapp.UI.Activities.CommonActivities

import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.app.dealapp.R
import com.app.dealapp.base.ParentActivity

import kotlinx.android.synthetic.main.activity_choose_lang.*

class ChooseLangActivity : ParentActivity() {
    override fun getLayoutResource(): Int {
        return R.layout.activity_choose_lang
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun hideInputType(): Boolean {
        return true
    }

    override fun isRecycle(): Boolean {
        return false
    }

    // Back is disabled, so a language must be chosen to move on.
    override fun isEnableBack(): Boolean {
        return false
    }

    override fun isEnableToolbar(): Boolean {
        return false
    }


    override fun initializeComponents() {


        btnArabic.setOnClickListener {

            // The code is saved before IntroActivtity starts, and screens such as
            // ShopOffersActivity later send appLanguage as the lang parameter.
            mLanguagePrefManager.appLanguage = "ar"

            IntroActivtity.startActivity(mContext as AppCompatActivity)
            // finish removes this screen from the back stack, so pressing back from the intro does
            // not return here.
            finish()
        }
        btnEnglish.setOnClickListener {

            mLanguagePrefManager.appLanguage = "en"

            IntroActivtity.startActivity(mContext as AppCompatActivity)
            finish()

        }


    }

    companion object {

        fun startActivity(appCompatActivity: AppCompatActivity) {
            appCompatActivity.startActivity(Intent(appCompatActivity, ChooseLangActivity::class.java))

        }
    }
}
