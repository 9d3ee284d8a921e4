package com.melrelix.playwiresdk.ads.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.melrelix.playwiresdk.ads.PWTargeting

/** A view that shows an ad of one ad unit of the config, and tells its listener what happens. */
abstract class PWViewAd : FrameLayout {

    interface Listener {
        fun onViewAdLoaded(ad: PWViewAd)
        fun onViewAdFailedToLoad(ad: PWViewAd)
        fun onViewAdOpened(ad: PWViewAd)
        fun onViewAdClosed(ad: PWViewAd)
        fun onViewAdClicked(ad: PWViewAd)
        fun onViewAdImpression(ad: PWViewAd)
    }

    enum class LoadStatus { NotPrepared, Prepared, Loading, Loaded, Failed }

    var adUnitName: String? = null
    var listener: Listener? = null

    /** This view's own targeting, added to every load after the global one. */
    val targeting = PWTargeting()

    var loadStatus = LoadStatus.NotPrepared
        protected set

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    internal constructor(context: Context?, adUnitName: String, listener: Listener?) : super(context!!) {
        this.adUnitName = adUnitName
        this.listener = listener
    }

    abstract fun load()

    abstract fun destroy()
}
