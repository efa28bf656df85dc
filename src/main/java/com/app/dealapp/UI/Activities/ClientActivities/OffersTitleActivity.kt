/*
 * Built on ParentActivity, whose onCreate calls initializeComponents after the layout and toolbar
 * are ready. initializeComponents wires a CityAdapter over the models list to rvRecycle, sets this
 * activity as the click listener and fetches the cities in the stored language. getCities shows a
 * progress layout, loads the list through Retrofit and refills the adapter on success. onItemClick
 * then reads models at the tapped position.
 */
package com.app.dealapp.UI.Activities.ClientActivities

import android.content.Intent
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.app.dealapp.Network.RetroWeb
import com.app.dealapp.Network.ServiceApi
import com.app.dealapp.R
import com.app.dealapp.UI.Adapters.CityAdapter
import com.app.dealapp.UI.Fragments.ClientFragments.OffersActivity
import com.app.dealapp.base.ParentActivity
import com.app.dealapp.listners.OnItemClickListener
import com.app.dealapp.models.CountriesResponse.CitiesResponse
import com.app.dealapp.models.CountriesResponse.CityModel
import com.app.dealapp.utils.CommonUtil

import kotlinx.android.synthetic.main.activity_offers_title.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Lists the cities; tapping a city opens the shops of that city.
 */
class OffersTitleActivity : ParentActivity(), OnItemClickListener {

    override fun getLayoutResource(): Int = R.layout.activity_offers_title

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun hideInputType(): Boolean {
        return true
    }

    override fun isRecycle(): Boolean {
        return true
    }

    override fun isEnableBack(): Boolean {
        return true
    }

    override fun isEnableToolbar(): Boolean {
        return true
    }

    lateinit var adapter: CityAdapter
    lateinit var models: ArrayList<CityModel>

    companion object {
        fun startActivity(appCompatActivity: AppCompatActivity) {
            appCompatActivity.startActivity(Intent(appCompatActivity, OffersTitleActivity::class.java))
        }
    }

    override fun initializeComponents() {
        setToolbarTitle(getString(R.string.cities))
        models = ArrayList()
        adapter = CityAdapter(mContext, models, R.layout.item_city)
        rvRecycle.layoutManager = LinearLayoutManager(mContext)
        rvRecycle.adapter = adapter
        adapter.setOnItemClickListener(this)
        // This is the same stored language that ParentActivity.onCreate already passed to
        // CommonUtil.setConfig.
        getCities(mLanguagePrefManager.appLanguage!!)
    }

    fun getCities(lang: String) {
        // Both onResponse and onFailure hide this layout first, so either outcome removes it.
        layProgress.visibility = View.VISIBLE
        RetroWeb.client.create(ServiceApi::class.java).cities(lang).enqueue(object : Callback<CitiesResponse> {
            override fun onResponse(call: Call<CitiesResponse>, response: Response<CitiesResponse>) {
                layProgress.visibility = View.GONE
                if (response.isSuccessful) {
                    // data!! throws on a successful reply without a data list. An empty list shows
                    // tvNoItems and still clears the adapter.
                    if (response.body()!!.data!!.size == 0) {
                        tvNoItems.visibility = View.VISIBLE
                    } else {
                        tvNoItems.visibility = View.GONE
                    }
                    // The adapter was built over models, so updateAll refills that same list and
                    // onItemClick can index models directly.
                    adapter.updateAll(response.body()!!.data!!)
                } else {
                    // On an unsuccessful reply the earlier rows stay, and CommonUtil's text for
                    // the error body is shown as a toast.
                    CommonUtil.makeToast(mContext, CommonUtil.errorMessage(mContext, response.errorBody()))
                }
            }

            override fun onFailure(call: Call<CitiesResponse>, t: Throwable) {
                layProgress.visibility = View.GONE
                CommonUtil.handleException(mContext, t)
                Log.e("ERRORR", t.message.toString())
            }
        })
    }

    override fun onItemClick(view: View, position: Int) {
        // mContext is this activity, set in ParentActivity.onCreate, so the cast holds. id!!
        // throws for a city without an id.
        OffersActivity.startActivity(mContext as AppCompatActivity, models[position].id!!)
    }
}
