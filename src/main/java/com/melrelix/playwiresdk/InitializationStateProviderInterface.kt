package com.melrelix.playwiresdk

/** Whether the SDK has finished initializing, so that ads may load. */
interface InitializationStateProviderInterface {
    val isInitialized: Boolean
}
