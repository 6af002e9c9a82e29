package nodes

import material.ColoredNode

object LocalReads {
  class Local(@JvmField val defaultValue: Any?)

  /** The value provided to the node for [local], else the local's default. */
  @JvmStatic
  fun currentValueOf(node: ColoredNode, local: Local): Any? =
      if (node.provided.containsKey(local)) node.provided[local] else local.defaultValue
}
