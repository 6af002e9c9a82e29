package uitasks

import android.app.Activity
import android.webkit.WebView
import widgets.WidgetHelper

/** Shows [url] in a WebView that fills the activity; kind 1 is the chat widget, the only kind. */
class LaunchTask(private val activity: Activity, helper: WidgetHelper, private val url: String, kind: Int) : Runnable {
  override fun run() {
    val view = WebView(activity)
    view.settings.javaScriptEnabled = true
    activity.setContentView(view)
    view.loadUrl(url)
  }
}
