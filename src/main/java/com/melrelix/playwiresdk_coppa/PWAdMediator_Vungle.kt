/*
 * Registers this class as the Vungle mediator. Its GDPR step reports the GDPR status to
 * VunglePrivacySettings with opt-in false and a fixed string as the second argument.
 */
package com.melrelix.playwiresdk_coppa

import android.content.Context
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.melrelix.playwiresdk.PWAdMediatorType
import com.melrelix.playwiresdk.RallavelSDK
import com.melrelix.playwiresdk.mediation.PWAdMediator
import com.vungle.ads.VunglePrivacySettings

class PWAdMediator_Vungle : PWAdMediator() {
    companion object {
        @Throws(IllegalAccessException::class, InstantiationException::class)
        fun register(context: Context) {
            RallavelSDK.setMediatorClassForMediatorType(
                PWAdMediator_Vungle::class,
                PWAdMediatorType.Vungle
            )
        }
    }

    override fun configureGDPR() {
        // The status is fixed, so this mediator never reports opt-in as true.
        VunglePrivacySettings.setGDPRStatus(false, "1.0.0")
    }

    override fun configureRequestBuilder(requestBuilder: AdManagerAdRequest.Builder) {
    }
}
