/*
 * Slider click handler that opens a zoomable, swipe-to-dismiss full-screen viewer over all of an
 * offer's images.
 */
package com.app.dealapp.UI.Activities.ClientActivities

import com.app.dealapp.R
import com.app.dealapp.models.OfferResponse.OfferDetailsResponse
import com.daimajia.slider.library.SliderLayout
import com.daimajia.slider.library.SliderTypes.BaseSliderView
import com.stfalcon.frescoimageviewer.ImageViewer
import retrofit2.Response

class OfferImagesClickListener(
    private val callback: OfferDetailsCallback,
    private val response: Response<OfferDetailsResponse>
) : BaseSliderView.OnSliderClickListener {

    override fun onSliderClick(baseSliderView: BaseSliderView) {
        // The viewer starts at the slider's current position rather than the clicked slide's own
        // index, and the status bar stays visible.
        ImageViewer.Builder(callback.activity, response.body()!!.offer!!.images!!)
            .setStartPosition(callback.activity.findViewById<SliderLayout>(R.id.slider).currentPosition)
            .hideStatusBar(false)
            .allowZooming(true)
            .allowSwipeToDismiss(true)
            .show()
    }
}
