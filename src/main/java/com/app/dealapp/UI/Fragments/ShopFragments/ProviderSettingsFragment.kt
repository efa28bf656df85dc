/*
 * Shows the signed-in provider's profile summary and a settings menu, and ties each menu row to an
 * action. It overrides getLayoutResource and initializeComponents from BaseFragment.
 * initializeComponents sets the language label, attaches the click handlers, then fills the photo,
 * name and city from mSharedPrefManager.userData. The language and logout rows first ask for
 * confirmation through DialogUtil. On yes, they change the stored language or login state and
 * restart at SplashActivity, while the other rows open their screens directly.
 */
package com.app.dealapp.UI.Fragments.ShopFragments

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

class ProviderSettingsFragment : BaseFragment() {
    override fun getLayoutResource(): Int {
        return R.layout.fragment_profile
    }


    override fun initializeComponents(view: View) {
        // The label names the language the user would switch to, not the current one: "en" while
        // the app is in "ar", and the Arabic name for any other value.
        requireView().findViewById<TextView>(R.id.tvChangeLanguage).text =
            if(mLanguagePrefManager.appLanguage== "ar") "en" else "العربية"
        initActions()
        initData()
    }

    private fun initData() {
        Glide.with(mContext!!).load(mSharedPrefManager.userData.photo).into(requireView().findViewById<CircleImageView>(R.id.civProfileImage))
        // listOfNotNull drops null name parts before joining, so a missing last name gives just
        // the first name with no trailing space, and both missing gives an empty label.
        requireView().findViewById<TextView>(R.id.tvProfileName).text = listOfNotNull(mSharedPrefManager.userData.first_name, mSharedPrefManager.userData.last_name).joinToString(" ")
        // The two non-null assertions throw if the stored user has no city or the city has no
        // name.
        requireView().findViewById<TextView>(R.id.tvProfileLocation).text =mSharedPrefManager.userData.city!!.name!!
    }

    private fun initActions() {
        requireView().findViewById<TextView>(R.id.tvChangeLanguage).setOnClickListener {
            DialogUtil.showFancyDialog(activity as Activity,
                resources.getString(R.string.alert),
                resources.getString(R.string.are_you_sure_you_want_to_change_lang),
                resources.getString(R.string.no),
                resources.getString(R.string.yes),
                R.drawable.ic_star_border_black_24dp,
                FancyAlertDialogListener { /*ok click */
                    // Toggles between the two codes: "ar" becomes "en", and any other stored
                    // value, including unset ones, becomes "ar".
                    if (mLanguagePrefManager.appLanguage== "ar") {
                        mLanguagePrefManager.appLanguage = "en"
                    }
                    else {
                        mLanguagePrefManager.appLanguage = "ar"
                    }
                    // The app restarts at SplashActivity after the new language code has been
                    // stored.
                    SplashActivity.startActivity(mContext as AppCompatActivity)

                },
                FancyAlertDialogListener {  /*cancel click*/
                }

            )
        }
        requireView().findViewById<TextView>(R.id.tvLogOut).setOnClickListener {
            DialogUtil.showFancyDialog(activity as Activity,
                resources.getString(R.string.alert),
                resources.getString(R.string.are_you_sure),
                resources.getString(R.string.no),
                resources.getString(R.string.yes),
                R.drawable.ic_star_border_black_24dp,
                FancyAlertDialogListener { /*ok click */
                    mSharedPrefManager.Logout()
                    // loginStatus is set to false explicitly after Logout() returns, so the
                    // restarted splash sees a logged-out state whatever Logout() itself clears.
                    mSharedPrefManager.loginStatus = false
                    SplashActivity.startActivity(mContext as AppCompatActivity)

                },
                FancyAlertDialogListener {  /*cancel click*/
                }

            )
        }
        requireView().findViewById<TextView>(R.id.tvShareApp).setOnClickListener {
            CommonUtil.ShareApp(mContext!!)
        }
        requireView().findViewById<ImageView>(R.id.ivSettings).setOnClickListener {
            EditProviderProfileActivity.startActivity(mContext as AppCompatActivity)
        }
        requireView().findViewById<TextView>(R.id.tvConditions).setOnClickListener {
            // The "terms" argument is the key that selects which document TermsActivity shows.
            TermsActivity.startActivity(mContext as AppCompatActivity,"terms")
        }
        requireView().findViewById<TextView>(R.id.tvHelp).setOnClickListener {
            HelpActivity.startActivity(mContext as AppCompatActivity)
        }
        requireView().findViewById<TextView>(R.id.tvCommonQuestions).setOnClickListener {
            QuestionsActivity.startActivity(mContext as AppCompatActivity)
        }
    }

    override fun isRecycle(): Boolean {
        return  false
    }

}
