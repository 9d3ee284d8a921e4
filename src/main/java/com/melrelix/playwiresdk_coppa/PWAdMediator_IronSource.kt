/*
 * Registers this class as the IronSource mediator. Its GDPR step passes false to
 * IronSource.setConsent, so consent is reported as not given.
 */
package com.melrelix.playwiresdk_coppa

import android.content.Context
import com.melrelix.playwiresdk.PWAdMediatorType
import com.melrelix.playwiresdk.RallavelSDK
import com.melrelix.playwiresdk.mediation.PWAdMediator
import com.ironsource.mediationsdk.IronSource

class PWAdMediator_IronSource : PWAdMediator() {
    companion object {
        @Throws(IllegalAccessException::class, InstantiationException::class)
        fun register(context: Context) {
            // Registers the class rather than an instance, and the IronSource mediator type maps
            // to it.
            RallavelSDK.setMediatorClassForMediatorType(
                PWAdMediator_IronSource::class,
                PWAdMediatorType.IronSource
            )
        }
    }

    override fun configureGDPR() {
        IronSource.setConsent(false)
    }
}
