/*
 * Exposes acquiring and releasing a lock as two separate calls.
 */
package guards

interface LockGuard {
  fun lock()

  fun unlock()
}
