// Stand-in for React Native's host (com.facebook.react): the served react-android needs its JNI
// core, which cannot load on the JVM. It does the host's plain part and plays the JavaScript side.
package com.facebook.react

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableNativeArray
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewManager
import expo.modules.ExpoModulesPackage
import org.json.JSONArray
import org.json.JSONObject

/**
 * Keeps the packages, creates their modules and view managers in one context, calls module
 * methods and view commands by name with JSON arguments, and records what reaches JavaScript:
 * promise results, callback arguments, module events and view events.
 */
class ReactHost(context: Context, private val packages: List<ReactPackage>) {

  /** One thing that reached JavaScript, such as `resolve EfHubLoadBridge.ensureMobileAdsInitialized [true]`. */
  class JsMessage(val what: String, val args: List<Any?>) {
    override fun toString() = "$what $args"
  }

  val messages = mutableListOf<JsMessage>()
  var onMessage: ((JsMessage) -> Unit)? = null
  var mainComponentName: String? = null
    private set

  val reactContext = ReactApplicationContext(context, this)

  val nativeModules: Map<String, NativeModule> by lazy {
    packages.flatMap { it.createNativeModules(reactContext) }.associateBy { it.name }
  }

  val viewManagers: Map<String, ViewManager<*, *>> by lazy {
    packages.flatMap { it.createViewManagers(reactContext) }.associateBy { it.name }
  }

  private val views = mutableMapOf<Int, Pair<ViewManager<View, *>, View>>()

  /** The view the main component renders into; the delegate makes it the activity's content. */
  var rootView: FrameLayout? = null
    private set

  private val directEvents by lazy {
    viewManagers.values.flatMap { it.exportedCustomDirectEventTypeConstants.orEmpty().keys }.toSet()
  }

  private fun toJs(what: String, args: List<Any?>) {
    val message = JsMessage(what, args)
    messages += message
    onMessage?.invoke(message)
  }

  fun startSurface(activity: Activity, mainComponentName: String?, savedInstanceState: Bundle?): View {
    this.mainComponentName = mainComponentName
    return FrameLayout(activity).also { rootView = it }
  }

  /** A JavaScript module's call; a view's direct event reaches JavaScript only if its manager exports it. */
  fun callJs(what: String, args: List<Any?>) {
    if (what == "RCTEventEmitter.receiveEvent" && args[1] !in directEvents) return
    toJs(what, args)
  }

  fun onHostResume(activity: Activity?) {
    reactContext.setCurrentActivity(activity)
  }

  /** Calls a module method; its Callback and Promise parameters are the host's, not in [args]. */
  fun call(moduleName: String, methodName: String, args: JSONArray) {
    val module = nativeModules[moduleName] ?: error("No native module $moduleName")
    val label = "$moduleName.$methodName"
    if (module is ExpoModulesPackage.ExpoNativeModule) {
      module.callAsync(methodName, List(args.length()) { fromJson(args.get(it)) }, promise(label))
      return
    }
    val method = module.javaClass.methods.single {
      it.name == methodName && it.isAnnotationPresent(ReactMethod::class.java)
    }
    var next = 0
    val params = method.parameterTypes.map { type ->
      when (type) {
        Callback::class.java -> Callback { toJs("callback $label", it.toList()) }
        Promise::class.java -> promise(label)
        else -> convert(fromJson(args.get(next++)), type)
      }
    }
    method.invoke(module, *params.toTypedArray())
  }

  /** Renders a view of the named manager, with [tag] as its id, in the root view. */
  @Suppress("UNCHECKED_CAST")
  fun createView(managerName: String, tag: Int): View {
    val root = rootView!!
    val manager = viewManagers[managerName] as ViewManager<View, *>
    val view = manager.createView(tag, ThemedReactContext(reactContext, root.context))
    root.addView(view, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
    views[tag] = manager to view
    return view
  }

  fun setViewProp(tag: Int, name: String, value: Any?) {
    val (manager, view) = views.getValue(tag)
    manager.updateProperty(view, name, fromJson(value))
  }

  fun viewCommand(tag: Int, command: String, args: JSONArray) {
    val (manager, view) = views.getValue(tag)
    manager.receiveCommand(view, command, fromJson(args) as WritableNativeArray)
  }

  private fun promise(label: String) = object : Promise {
    override fun resolve(value: Any?) = toJs("resolve $label", listOf(value))

    override fun reject(code: String, message: String?, throwable: Throwable?) =
      toJs("reject $label", listOf(code, message))
  }

  private fun convert(value: Any?, type: Class<*>): Any? = when (type) {
    Int::class.javaPrimitiveType, Int::class.javaObjectType -> (value as Number).toInt()
    Double::class.javaPrimitiveType, Double::class.javaObjectType -> (value as Number).toDouble()
    else -> value
  }

  private fun fromJson(value: Any?): Any? = when (value) {
    JSONObject.NULL, null -> null
    is JSONObject -> WritableNativeMap().also { map ->
      value.keys().forEach { map.put(it, fromJson(value.get(it))) }
    }
    is JSONArray -> WritableNativeArray().also { array ->
      for (i in 0 until value.length()) array.add(fromJson(value.get(i)))
    }
    else -> value
  }
}
