package common

import android.content.ClipDescription
import android.net.Uri
import animation.FlingScope
import animationcore.AnimationState
import animationcore.DecaySpec
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.coroutines.Continuation
import reflection.ClassReference

/** Holds either a content item's parts (before API 25) or a view model store with its factory. */
class ProviderImpl private constructor(private val parts: List<Any?>) {
  constructor(uri: Uri, description: ClipDescription, linkUri: Uri?, kind: Int) :
      this(listOf(uri, description, linkUri, kind))

  constructor(store: ViewModelStore, factory: ViewModelProvider.Factory?, extras: CreationExtras) :
      this(listOf(store, factory, extras))

  /** The store's model under [key], else a new one from the factory that the store then keeps. */
  fun getViewModel(modelClass: ClassReference, key: String): ViewModel {
    val factory = parts[1] as ViewModelProvider.Factory? ?: ViewModelProvider.NewInstanceFactory()
    return ViewModelProvider(parts[0] as ViewModelStore, factory, parts[2] as CreationExtras)
        .get(key, modelClass.klass.asSubclass(ViewModel::class.java))
  }
}

interface SettleAnimation {
  fun animateSettle(
      scope: FlingScope,
      initialOffset: Float,
      velocity: Float,
      callback: SettleCallback,
      continuation: SettleContinuation
  ): Any?
}

interface SettleCallback {
  fun onDelta(delta: Float)
}

interface SettleContinuation : Continuation<Any?>

class SettleResult(@JvmField val remainingOffset: Float, @JvmField val state: AnimationState)

object SettleAnimations {
  /**
   * Decays the fling towards [targetOffset], stopping there if the decay would go further, in one
   * step, so it never suspends.
   */
  @JvmStatic
  fun animate(
      scope: FlingScope,
      targetOffset: Float,
      state: AnimationState,
      spec: DecaySpec,
      callback: SettleCallback,
      continuation: SettleContinuation
  ): Any? {
    var distance = spec.restingDistance(state.velocity)
    if (Math.abs(distance) > Math.abs(targetOffset)) distance = targetOffset
    val consumed = scope.scrollBy(distance)
    callback.onDelta(consumed)
    val end = AnimationState(state.value + consumed, spec.velocityAfter(state.velocity, consumed))
    return SettleResult(targetOffset - consumed, end)
  }
}
