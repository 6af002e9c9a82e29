package widgets

import android.app.Activity
import android.widget.EditText
import chatconfig.ClientConfig

/** Made either over an edit field or over a chat's client config and activity. */
class WidgetHelper private constructor(@JvmField val config: Any?, private val view: Any?) {
  constructor(text: EditText?) : this(null, text)

  constructor(config: ClientConfig, activity: Activity) : this(config as Any, activity as Any)
}
