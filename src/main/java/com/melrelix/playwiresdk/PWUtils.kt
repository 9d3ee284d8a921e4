package com.melrelix.playwiresdk

import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.melrelix.playwiresdk.ads.PWTargeting
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch as launchIn

private val mainScope = MainScope()

/** Runs SDK work on the main thread. */
internal fun launch(block: suspend CoroutineScope.() -> Unit) = mainScope.launchIn(block = block)

/** An ad's revenue in its currency. */
fun getRevenue(adValue: AdValue): Double = adValue.valueMicros / 1_000_000.0

@JvmName("revenueOf")
fun AdValue.getRevenue(): Double = getRevenue(this)

/**
 * A GAM request with the global targeting, then each layer given (a later value wins), and
 * `pw_test=1` while the SDK is in test mode.
 */
internal fun gamRequestBuilder(
    vararg targeting: PWTargeting,
    builder: AdManagerAdRequest.Builder = AdManagerAdRequest.Builder(),
): AdManagerAdRequest.Builder = builder.apply {
    (listOf(RallavelSDK.targeting) + targeting).forEach { layer ->
        layer.values.forEach { (key, value) -> addCustomTargeting(key, value) }
    }
    if (RallavelSDK.test) addCustomTargeting("pw_test", "1")
}

/** Lays the view out at [width] x [height] dp. */
fun View.setSize(width: Int, height: Int) {
    val density = resources.displayMetrics.density
    layoutParams = (layoutParams ?: ViewGroup.LayoutParams(0, 0)).apply {
        this.width = (width * density).roundToInt()
        this.height = (height * density).roundToInt()
    }
}
