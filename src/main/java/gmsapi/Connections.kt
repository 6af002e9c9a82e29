package gmsapi

import android.os.Bundle
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.Status
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

interface ConnectionHandler {
  fun onConnected(bundle: Bundle?)

  fun onConnectionSuspended(cause: Int, lostConnection: Boolean)
}

interface ReadinessCheck {
  fun isReady(): Boolean
}

interface ReadinessSource : ReadinessCheck

/** Records whether the result completed or, if it failed, with which status. */
class PendingResultHolder {
  @JvmField var completed = false
  @JvmField var status: Status? = null

  fun complete() {
    completed = true
  }

  fun fail(status: Status) {
    this.status = status
  }
}

/** A connection made of a local and a remote side; its callbacks hear the two results combined. */
class CompositeConnection(@JvmField val callbacks: Callbacks) {
  interface Callbacks {
    fun onConnected(hint: Bundle?)

    fun onConnectionSuspended(cause: Int)

    fun onConnectionFailed(result: ConnectionResult)
  }

  @JvmField val lock: Lock = ReentrantLock()
  @JvmField var pendingSuspension = false
  @JvmField var remoteResult: ConnectionResult? = null
  @JvmField var localResult: ConnectionResult? = null
  @JvmField var connectionHint: Bundle? = null

  companion object {
    /** Once both results are in: connected when both succeeded, else the local failure if any, else the remote one. */
    @JvmStatic
    fun completeConnection(connection: CompositeConnection) {
      val local = connection.localResult ?: return
      val remote = connection.remoteResult ?: return
      when {
        !local.isSuccess -> connection.callbacks.onConnectionFailed(local)
        !remote.isSuccess -> connection.callbacks.onConnectionFailed(remote)
        else -> connection.callbacks.onConnected(connection.connectionHint)
      }
    }

    @JvmStatic
    fun notifySuspended(connection: CompositeConnection, cause: Int, lostConnection: Boolean) {
      connection.remoteResult = null
      connection.localResult = null
      connection.callbacks.onConnectionSuspended(cause)
    }
  }
}
