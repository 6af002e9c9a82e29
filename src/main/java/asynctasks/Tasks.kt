/*
 * Describes a task's outcome and a listener that hears of completion or of a value.
 */
package asynctasks

interface PendingTask {
  fun isSuccessful(): Boolean

  fun failure(): Exception?
}

class PendingTaskImpl(@JvmField val canceled: Boolean = false, private val exception: Exception? = null) : PendingTask {
  /**
   * Cancellation counts as failure even without an exception.
   */
  override fun isSuccessful(): Boolean = !canceled && exception == null

  override fun failure(): Exception? = exception
}

interface TaskCompleteListener {
  fun onComplete(task: PendingTask)

  fun accept(value: Any?)
}
