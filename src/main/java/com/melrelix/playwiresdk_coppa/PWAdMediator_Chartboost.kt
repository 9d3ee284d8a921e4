/*
 * Registers this class as the Chartboost mediator and, for GDPR, records non-behavioral data-use
 * consent with Chartboost. register must run first, because it stores the context that
 * configureGDPR reads; without that context configureGDPR does nothing.
 */
package com.melrelix.playwiresdk_coppa

import android.content.Context
import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.privacy.model.GDPR
import com.melrelix.playwiresdk.PWAdMediatorType
import com.melrelix.playwiresdk.RallavelSDK
import com.melrelix.playwiresdk.mediation.PWAdMediator

class PWAdMediator_Chartboost : PWAdMediator() {
    companion object {
        /**
         * Shared by every instance and set only by register.
         */
        internal var context: Context? = null

        @Throws(IllegalAccessException::class, InstantiationException::class)
        fun register(context: Context) {
            PWAdMediator_Chartboost.context = context
            RallavelSDK.setMediatorClassForMediatorType(
                PWAdMediator_Chartboost::class,
                PWAdMediatorType.Chartboost
            )
        }
    }

    override fun configureGDPR() {
        context?.let {
            Chartboost.addDataUseConsent(
                it,
                GDPR(GDPR.GDPR_CONSENT.NON_BEHAVIORAL)
            )
        }
    }
}
