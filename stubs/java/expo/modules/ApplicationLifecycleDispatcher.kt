// Stand-in for Expo (expo.modules): served only as sources that need React Native's native core.
package expo.modules

import android.app.Application
import android.content.res.Configuration

/** Tells Expo's packages of the application's lifecycle; the stand-in keeps what it was told. */
object ApplicationLifecycleDispatcher {
  var createdApplication: Application? = null
    private set
  var configuration: Configuration? = null
    private set

  @JvmStatic
  fun onApplicationCreate(application: Application) {
    createdApplication = application
  }

  @JvmStatic
  fun onConfigurationChanged(application: Application, newConfig: Configuration) {
    configuration = newConfig
  }
}
