package apierrors

import com.google.android.gms.common.api.Status

class ApiFailure(@JvmField val status: Status) : Exception("status ${status.statusCode}")
