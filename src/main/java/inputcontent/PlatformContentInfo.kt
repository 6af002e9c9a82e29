/*
 * Wraps a content URI, its description and an optional link in the platform's InputContentInfo,
 * available from API 25.
 */
package inputcontent

import android.content.ClipDescription
import android.net.Uri
import android.view.inputmethod.InputContentInfo

class PlatformContentInfo(uri: Uri, description: ClipDescription, linkUri: Uri?) {
  @JvmField val info = InputContentInfo(uri, description, linkUri)
}
