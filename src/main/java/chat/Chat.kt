package chat

import android.app.Activity

/** What a chat is launched with: the activity and the payload that may carry a client id. */
class ChatLaunchData(@JvmField val activity: Activity, @JvmField val payload: Payload?) {
  class Payload(@JvmField val settings: Settings?)

  class Settings(@JvmField val credentials: Credentials?)

  class Credentials(@JvmField val clientId: String?)
}

class ChatSession {
  @JvmField var helper: Any? = null
}
