package animationcore

class AnimationState(@JvmField val value: Float, @JvmField val velocity: Float)

object AnimationStates {
  @JvmStatic
  fun create(value: Float, velocity: Float): AnimationState = AnimationState(value, velocity)
}

/** An exponential decay: the velocity falls by e^(friction * seconds). */
class DecaySpec(frictionMultiplier: Float = 1f) {
  private val friction = -4.2f * frictionMultiplier

  /** How far a fling at [velocity] goes before it comes to rest. */
  fun restingDistance(velocity: Float): Float = -velocity / friction

  /** The velocity left once the fling has gone [distance]; it falls linearly with distance. */
  fun velocityAfter(velocity: Float, distance: Float): Float = velocity + friction * distance
}
