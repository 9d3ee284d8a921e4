// Stand-in for Expo (expo.modules): served only as sources that need React Native's native core.
package expo.modules.kotlin.modules

/** An Expo module: its definition names it and lists its functions. */
abstract class Module {
  abstract fun definition(): ModuleDefinitionData
}
