// Stand-in for Google Play services' ConnectionResult: only the members this library calls.
package com.google.android.gms.common

class ConnectionResult(@JvmField val errorCode: Int) {
  val isSuccess: Boolean get() = errorCode == 0

  companion object {
    @JvmField val RESULT_SUCCESS = ConnectionResult(0)
  }
}
