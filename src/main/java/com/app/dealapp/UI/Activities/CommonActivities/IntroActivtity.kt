/*
 * Runs a three-slide intro pager with a row of page dots and Skip and Next buttons, then hands off
 * to UserTypesActivtity. initializeComponents fills layouts first, because addBottomDots, the
 * adapter and the page listener all read it. It then draws the dots for page 0, lets content draw
 * under a transparent status bar, and wires the pager. Each page change rebuilds the dots, and the
 * last page shows the start text and hides Skip. Skip, and Next on the last page, both go through
 * launchHomeScreen.
 */
package com.app.dealapp.UI.Activities.CommonActivities

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager.OnPageChangeListener
import com.app.dealapp.R
import com.app.dealapp.base.ParentActivity
import kotlinx.android.synthetic.main.activity_intro.*

class IntroActivtity : ParentActivity() {

    private lateinit var  myViewPagerAdapter: MyViewPagerAdapter
    private lateinit var  dots: Array<TextView?>
    private lateinit var  layouts: IntArray

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun initializeComponents() {
        // These flags let content lay out behind the status bar; with the transparent color from
        // changeStatusBarColor, the slides show under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window: Window = window
            val decorView: View = window.decorView
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }


        // layouts of all welcome sliders
        // add few more layouts if you want
        layouts = intArrayOf(
            R.layout.slide_screen1,
            R.layout.slide_screen2,
            R.layout.slide_screen3
        )

        // The pager opens on page 0 and onPageSelected does not fire for that first page, so the
        // dots are drawn here once.
        addBottomDots(0)


        changeStatusBarColor()


        myViewPagerAdapter = MyViewPagerAdapter()
        view_pager!!.adapter = myViewPagerAdapter
        view_pager!!.addOnPageChangeListener(viewPagerPageChangeListener)

        btn_skip.setOnClickListener(View.OnClickListener {
            launchHomeScreen()
        })

        btn_next.setOnClickListener(View.OnClickListener { // checking for last page
            // if last page home screen will be launched
            val current: Int = getItem(+1)
            if (current < layouts.size) {
                // move to next screen
                view_pager!!.setCurrentItem(current)
            } else {
                launchHomeScreen()
            }
        })


    }


    override fun getLayoutResource(): Int {
        return R.layout.activity_intro
    }

    override fun isEnableToolbar(): Boolean {
        return false
    }

    override fun isEnableBack(): Boolean {
        return false
    }

    override fun hideInputType(): Boolean {
        return false
    }

    override fun isRecycle(): Boolean {
        return false
    }


    private fun addBottomDots(currentPage: Int) {
        // The old dots are thrown away and rebuilt on every page change, so the row always holds
        // exactly layouts.size dots.
        dots = arrayOfNulls(layouts.size)

        // Both color arrays are indexed by currentPage, so each needs at least as many entries as
        // layouts or an index exception is thrown.
        val colorsActive: IntArray =
            resources.getIntArray(R.array.preferences_front_light_options)
        val colorsInactive: IntArray =
            resources.getIntArray(R.array.preferences_front_light_values)

        layoutDots!!.removeAllViews()
        for (i in dots.indices) {
            dots[i] = TextView(this)
            dots[i]!!.text = Html.fromHtml("&#8226;")
            dots[i]!!.textSize = 35f
            dots[i]!!.setTextColor(colorsInactive[currentPage])
            layoutDots!!.addView(dots[i])
        }

        // For page 1, all three dots first take colorsInactive[1], then the middle dot takes
        // colorsActive[1].
        if (dots.isNotEmpty()) dots[currentPage]!!.setTextColor(colorsActive[currentPage])
    }

    private fun getItem(i: Int): Int {
        return view_pager!!.currentItem + i
    }

    private fun launchHomeScreen() {
        // The flag is written before the next screen starts, and finish keeps Back from returning
        // to the intro.
        mSharedPrefManager.firstTime = true
        UserTypesActivtity.startActivity(mContext as AppCompatActivity)
        finish()
    }

    // viewpager change listener
    internal var viewPagerPageChangeListener: OnPageChangeListener = object : OnPageChangeListener {
        override fun onPageSelected(position: Int) {
            addBottomDots(position)

            // changing the next button text
            if (position == layouts.size - 1) {
                // last page: show the start text and hide skip
                btn_next.setText(getString(R.string.start))
                btn_skip.visibility = View.GONE
            } else {
                // still pages are left
                btn_next.setText(getString(R.string.next))
                btn_skip.visibility = View.VISIBLE
            }
        }

        override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {}
        override fun onPageScrollStateChanged(arg0: Int) {}
    }

    private fun changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >=
            Build.VERSION_CODES.LOLLIPOP
        ) {
            val window = window
            // The window draws statusBarColor only with this flag set, and that property exists
            // from API 21 on, hence the check.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    inner class MyViewPagerAdapter : PagerAdapter() {
        private lateinit var layoutInflater: LayoutInflater


        override fun instantiateItem(
            container: ViewGroup,
            position: Int
        ): Any {
            layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // The view is inflated unattached, added to the container by hand and returned as its
            // own page key, which isViewFromObject matches by identity.
            val view: View = layoutInflater!!.inflate(layouts[position], container, false)
            container.addView(view)
            return view
        }

        override fun getCount(): Int {
            return layouts.size
        }

        override fun isViewFromObject(
            view: View,
            obj: Any
        ): Boolean {
            return view === obj
        }

        override fun destroyItem(
            container: ViewGroup,
            position: Int,
            `object`: Any
        ) {
            // The key is the view returned by instantiateItem, so removing it undoes that add.
            val view: View = `object` as View
            container.removeView(view)
        }
    }

    companion object {
        fun startActivity(mAppCompatActivity: AppCompatActivity) {

            mAppCompatActivity.startActivity(
                Intent(mAppCompatActivity, IntroActivtity::class.java)
            )


        }
    }


}
