/*
 * Registers optional ad network integrations by reflection, so nothing here links against their
 * classes directly. Each public register function passes a fully qualified class name and a lookup
 * for a register(Context) method to the shared register helper. That helper takes the class's
 * first nested class, creates it through its no-argument constructor and calls the method.
 * registerBidderNetwork uses the same pattern for the bidder class chosen by server type, calling
 * configureNetwork with the context and both configs.
 */
package com.melrelix.playwiresdk.headerbidding

import android.content.Context
import com.melrelix.playwiresdk.PWAdServerConfig
import com.melrelix.playwiresdk.PWConfig
import com.melrelix.playwiresdk.RallavelSDK
import java.lang.reflect.Method

internal object PWAdNetworkRegistrationService {

    /**
     * Every register function here returns true only if the class loaded and its register call
     * ran; false means the integration is absent or something in the reflective chain failed.
     */
    internal fun registerAmazon(context: Context): Boolean {
        return register("com.melrelix.playwiresdk_noncoppa.PWAdBidder_Amazon", { it.getDeclaredMethod("register", Context::class.java) }, context)
    }

    internal fun registerMeta(context: Context): Boolean {
        return register("com.melrelix.playwiresdk_noncoppa.PWAdMediator_Meta", { it.getDeclaredMethod("register", Context::class.java) }, context)
    }

    internal fun registerVungle(context: Context): Boolean {
        return register("com.melrelix.playwiresdk_noncoppa.PWAdMediator_Vungle", { it.getDeclaredMethod("register", Context::class.java) }, context)
    }

    internal fun registerAppLovin(context: Context): Boolean {
        return register("com.melrelix.playwiresdk_noncoppa.PWAdMediator_AppLovin", { it.getDeclaredMethod("register", Context::class.java) }, context)
    }

    internal fun registerChartboost(context: Context): Boolean {
        return register("com.melrelix.playwiresdk_noncoppa.PWAdMediator_Chartboost", { it.getDeclaredMethod("register", Context::class.java) }, context)
    }

    internal fun registerMintegral(context: Context): Boolean {
        return register("com.melrelix.playwiresdk_noncoppa.PWAdMediator_Mintegral", { it.getDeclaredMethod("register", Context::class.java) }, context)
    }

    internal fun registerUnity(context: Context): Boolean {
        return register("com.melrelix.playwiresdk_noncoppa.PWAdMediator_Unity", { it.getDeclaredMethod("register", Context::class.java) }, context)
    }

    internal fun registerFyber(context: Context): Boolean {
        return register("com.melrelix.playwiresdk_noncoppa.PWAdMediator_Fyber", { it.getDeclaredMethod("register", Context::class.java) }, context)
    }

    internal fun registerPangle(context: Context): Boolean {
        return register("com.melrelix.playwiresdk_noncoppa.PWAdMediator_Pangle", { it.getDeclaredMethod("register", Context::class.java) }, context)
    }

    internal fun registerInmobi(context: Context): Boolean {
        return register("com.melrelix.playwiresdk_noncoppa.PWAdMediator_Inmobi", { it.getDeclaredMethod("register", Context::class.java) }, context)
    }

    internal fun registerIronSource(context: Context): Boolean {
        return register("com.melrelix.playwiresdk_noncoppa.PWAdMediator_IronSource", { it.getDeclaredMethod("register", Context::class.java) }, context)
    }

    /**
     * The method lookup is applied to the nested class, not the outer one, and parameter is passed
     * as the single argument of the invoked method.
     */
    private fun register(className: String, method: (Class<*>) -> Method?, parameter: Any): Boolean {
        // Any exception from class loading, lookup, construction or the invoked method becomes
        // false, for example ClassNotFoundException when the integration is not bundled.
        try {
            val classObject = Class.forName(className) ?: return false
            // An outer class with no nested classes makes first() throw NoSuchElementException,
            // which the catch turns into false.
            val classObjectInnerClass = classObject.declaredClasses.first() ?: return false
            val registerMethodObject = method(classObjectInnerClass) ?: return false
            // This finds the no-argument constructor; without one it throws NoSuchMethodException,
            // which is also caught.
            val register = classObjectInnerClass.getDeclaredConstructor()
            val registerInstance = register?.newInstance() ?: return false
            registerMethodObject.invoke(registerInstance, parameter)
        } catch (e: Exception) {
            return false
        }

        return true
    }

    /**
     * When getBidderClassForServerType returns null, this does nothing. Unlike register, nothing
     * here is caught, so an exception from lookup, construction or configureNetwork reaches the
     * caller.
     */
    internal fun registerBidderNetwork(context: Context, config: PWConfig, serverConfig: PWAdServerConfig) {
        RallavelSDK.getBidderClassForServerType(serverConfig.serverType)?.let { classObject ->
            classObject.java.declaredClasses.first()?.let { classObjectInnerClass ->
                classObjectInnerClass.getDeclaredMethod("configureNetwork", Context::class.java, PWConfig::class.java, PWAdServerConfig::class.java).let { registerMethodObject ->
                    val register = classObjectInnerClass.getDeclaredConstructor()
                    val registerInstance = register?.newInstance() ?: return
                    registerMethodObject.invoke(registerInstance, context, config, serverConfig)
                }
            }
        }
    }
}
