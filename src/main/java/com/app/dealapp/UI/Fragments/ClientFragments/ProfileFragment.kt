/*
 * Shows the signed-in user's profile header and wires the profile screen's menu rows.
 * initializeComponents sets the language label, then attaches click listeners, then fills the
 * photo, name and city from stored user data, but only when the login flag is set. Changing the
 * language and logging out each go through a yes/no dialog. The "yes" listener updates shared
 * preferences and then starts SplashActivity, while the "no" listener does nothing. The other rows
 * open the share, profile edit, terms, help and questions screens, each casting mContext to
 * AppCompatActivity.
 */
package com.app.dealapp.UI.Fragments.ClientFragments

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.app.dealapp.R
import com.app.dealapp.UI.Activities.CommonActivities.HelpActivity
import com.app.dealapp.UI.Activities.CommonActivities.QuestionsActivity
import com.app.dealapp.UI.Activities.CommonActivities.SplashActivity
import com.app.dealapp.UI.Activities.CommonActivities.TermsActivity
import com.app.dealapp.UI.Activities.ProviderActivities.EditProviderProfileActivity
import com.app.dealapp.base.BaseFragment
import com.app.dealapp.utils.CommonUtil
import com.app.dealapp.utils.DialogUtil
import com.bumptech.glide.Glide

import com.shashank.sony.fancydialoglib.FancyAlertDialogListener

import de.hdodenhof.circleimageview.CircleImageView

class ProfileFragment : BaseFragment() {
    override fun getLayoutResource(): Int {
        return R.layout.fragment_profile
    }

    override fun isRecycle(): Boolean {
        return false
    }

    override fun initializeComponents(view: View) {
        // The label names the language the user would switch to: while the app language is "ar" it
        // shows "en", and otherwise it shows the Arabic label.
        requireView().findViewById<TextView>(R.id.tvChangeLanguage).setText(if (mLanguagePrefManager.appLanguage == "ar") "en" else "العربية")
        initActions()
        initData()
    }

    /**
     * Does nothing unless the login flag is set, so a signed-out user keeps the layout's default
     * photo and text.
     */
    private fun initData() {
        if (mSharedPrefManager.loginStatus) {
            Glide.with(mContext).load(mSharedPrefManager.userData.photo).into(requireView().findViewById<CircleImageView>(R.id.civProfileImage))
            // listOfNotNull drops a missing name part before joining, so a first name "A" with a
            // null last name gives "A" rather than "A null".
            requireView().findViewById<TextView>(R.id.tvProfileName).setText(listOfNotNull(mSharedPrefManager.userData.first_name, mSharedPrefManager.userData.last_name).joinToString(" "))
            requireView().findViewById<TextView>(R.id.tvProfileLocation).setText(mSharedPrefManager.userData.city!!.name!!)
        }
    }

    private fun initActions() {
        requireView().findViewById<TextView>(R.id.tvChangeLanguage).setOnClickListener {
            DialogUtil.showFancyDialog(
                    activity as Activity,
                    resources.getString(R.string.alert),
                    resources.getString(R.string.are_you_sure_you_want_to_change_lang),
                    resources.getString(R.string.no),
                    resources.getString(R.string.yes),
                    R.drawable.ic_star_border_black_24dp,
                    FancyAlertDialogListener {
                        // Any stored language other than "ar" becomes "ar", so the toggle only
                        // ever stores one of the two values.
                        if (mLanguagePrefManager.appLanguage == "ar") mLanguagePrefManager.appLanguage = "en" else mLanguagePrefManager.appLanguage = "ar"
                        // The new language is written before SplashActivity starts, so the
                        // relaunched screens read the updated value.
                        SplashActivity.startActivity((mContext as AppCompatActivity))
                    },
                    FancyAlertDialogListener {}
                    )
        }
        requireView().findViewById<TextView>(R.id.tvLogOut).setOnClickListener {
            DialogUtil.showFancyDialog(
                    activity as Activity,
                    resources.getString(R.string.alert),
                    resources.getString(R.string.are_you_sure),
                    resources.getString(R.string.no),
                    resources.getString(R.string.yes),
                    R.drawable.ic_star_border_black_24dp,
                    FancyAlertDialogListener {
                        // Logout runs first, and the login flag is then cleared explicitly, so a
                        // later initData call skips filling in the profile.
                        mSharedPrefManager.Logout()
                        mSharedPrefManager.loginStatus = false
                        SplashActivity.startActivity((mContext as AppCompatActivity))
                    },
                    FancyAlertDialogListener {}
                    )

        }
        requireView().findViewById<TextView>(R.id.tvShareApp).setOnClickListener { CommonUtil.ShareApp(mContext) }
        requireView().findViewById<ImageView>(R.id.ivSettings).setOnClickListener { EditProviderProfileActivity.startActivity((mContext as AppCompatActivity)) }
        requireView().findViewById<TextView>(R.id.tvConditions).setOnClickListener { TermsActivity.startActivity((mContext as AppCompatActivity), "terms") }
        requireView().findViewById<TextView>(R.id.tvHelp).setOnClickListener { HelpActivity.startActivity((mContext as AppCompatActivity)) }
        requireView().findViewById<TextView>(R.id.tvCommonQuestions).setOnClickListener { QuestionsActivity.startActivity((mContext as AppCompatActivity)) }
    }
}
