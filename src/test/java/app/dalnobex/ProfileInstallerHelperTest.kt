/*
 * Checks ProfileInstallerHelper as a wrapper that takes a different role for each object it is
 * built around, such as a profile-install listener, a store front, a connection side, a lock
 * guard, a descriptor copier, a class finder, list bounds, an image target, a colour source, a
 * settle animation, a view model provider, a chat launcher and a field writer. Each test builds a
 * helper over one collaborator and drives it through that role's methods. It then asserts on the
 * collaborator's state or on what the collaborator reports. JUnit makes a new test instance for
 * each method, so heard, connection and linked start fresh in every test.
 */
package app.dalnobex

import android.app.Activity
import android.content.BroadcastReceiver
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.profileinstaller.ProfileInstallReceiver
import animation.FlingScope
import animationcore.DecaySpec
import annotations.AnnotationSet
import asynctasks.PendingTaskImpl
import cache.CacheEntryLoader
import cache.CacheKey
import cache.CacheStore
import chat.ChatLaunchData
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.clearcut.h
import com.google.android.gms.internal.clearcut.i0_2
import com.google.android.gms.internal.clearcut.m_2
import com.google.android.gms.internal.clearcut.r_2
import common.SettleCallback
import common.SettleContinuation
import common.SettleResult
import descriptors.ClassDecl
import descriptors.DeclarationOwner
import descriptors.ModalityDecl
import descriptors.VisibilityDecl
import deserialization.ClassDataRecord
import deserialized.DeserializedFragment
import fetch.FetchOutcome
import functions.SyntheticFunction
import gmsapi.CompositeConnection
import gmsapi.PendingResultHolder
import gmsapi.ReadinessSource
import graphics.ColorSupplier
import graphics.ColorValue
import imageload.ImagePainterController
import java.io.IOException
import java.util.concurrent.locks.ReentrantLock
import javapkg.JavaPackageFragment
import jobs.FetchJob
import kotlin.coroutines.EmptyCoroutineContext
import material.ColoredNode
import material.ContentColorLocals
import material.RippleLocals
import material.RippleSettings
import memorycache.MemoryKey
import memorycache.WeakCache
import names.ClassIdentifier
import names.DeclName
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import packages.PackageFragmentLookup
import recycler.ListLayoutManager
import recycler.ListLayoutParams
import reflection.ClassReference
import reflectjava.JavaClassHandle
import types.TypeDecl
import widgets.WidgetHelper

@RunWith(RobolectricTestRunner::class)
class ProfileInstallerHelperTest {
  /**
   * Nested class that the Java resolution test expects to find inside the test class's
   * declaration.
   */
  class Inner

  /**
   * Also nested here, but the declaration built for the test class lists only Inner, so it must
   * resolve to null.
   */
  class Absent

  /**
   * A view model with a no-argument constructor, so it can be made without a given factory.
   */
  class Model : ViewModel()

  private val app = RuntimeEnvironment.getApplication()
  /**
   * The test's own package, so fragments under it stand for the package these test classes live
   * in.
   */
  private val here = DeclName("app.dalnobex")
  /**
   * Records, in order, every callback the composite connection makes: hints, suspension causes and
   * failure results.
   */
  private val heard = ArrayList<Any?>()
  private val connection = CompositeConnection(object : CompositeConnection.Callbacks {
    override fun onConnected(hint: Bundle?) { heard += hint }
    override fun onConnectionSuspended(cause: Int) { heard += cause }
    override fun onConnectionFailed(result: ConnectionResult) { heard += result }
  })
  /**
   * The handler whose connection calls feed the composite connection above.
   */
  private val linked = ProfileInstallerHelper(connection)

  /**
   * Prints each byte unsigned as two lowercase hex digits, so -1 shows as ff, and joins them with
   * spaces.
   */
  private fun hex(output: r_2) = output.toByteArray().joinToString(" ") { "%02x".format(it) }

  // Profile-install result and the saved sign-in store.

  @Test
  fun resultReachesReceiverAndLog() {
    val receiver = ProfileInstallReceiver()
    // setResultCode needs a pending result on the receiver; this one is marked ordered by its
    // fifth argument.
    receiver.pendingResult = BroadcastReceiver.PendingResult(0, null, null, 0, true, false, null, 0, 0)
    val helper = ProfileInstallerHelper(receiver)
    val failure = IOException("disk")
    // Code 7 is expected to reach the receiver and to log RESULT_IO_EXCEPTION as an error that
    // carries the exception.
    helper.onResultReceived(7, failure)
    assertEquals(7, receiver.resultCode)
    val error = ShadowLog.getLogsForTag("ProfileInstaller").last()
    assertEquals(Log.ERROR, error.type)
    assertEquals("RESULT_IO_EXCEPTION", error.msg)
    assertSame(failure, error.throwable)
    // Code 1 with no data logs the install success at debug level, and the compressed-profile
    // notice is logged right after it.
    helper.onResultReceived(1, null)
    helper.onCompressedProfile()
    assertEquals(1, receiver.resultCode)
    // Only the last two entries are checked, so earlier logs under the tag do not matter.
    val logs = ShadowLog.getLogsForTag("ProfileInstaller").takeLast(2)
    assertEquals(listOf("RESULT_INSTALL_SUCCESS", "DIAGNOSTIC_PROFILE_IS_COMPRESSED"), logs.map { it.msg })
    assertEquals(Log.DEBUG, logs[0].type)
  }

  @Test
  fun sharedStoreIsClearedUnderItsLock() {
    // The store is one per process, so the helper and this test share the instance written to
    // here.
    val store = ProfileInstallerStore.getInstance(app)
    // commit writes synchronously, so the value can be read back right away.
    store.preferences.edit().putString("account", "someone").commit()
    val helper = ProfileInstallerHelper.getInstance(app)
    assertSame(helper, ProfileInstallerHelper.getInstance(app))
    assertSame(store, helper.delegate)
    assertEquals("someone", store.loadSavedAccount())
    // clear is expected to remove the saved account, so the next load, taken under the store's
    // lock, finds nothing.
    helper.clear()
    assertNull(store.loadSavedAccount())
  }

  // Connection, readiness, task completion, fetch outcome and lock.

  @Test
  fun connectedOnceBothSidesSucceedWithMergedHint() {
    val first = Bundle().apply { putInt("a", 1) }
    // Only the local side has answered; with no remote result the connection cannot complete, so
    // nothing is heard.
    linked.onConnected(first)
    assertTrue(heard.isEmpty())
    connection.remoteResult = ConnectionResult.RESULT_SUCCESS
    // Both sides have now succeeded: the callbacks hear the first hint once, with the second
    // bundle merged into it, so first holds a=1 and b=2.
    linked.onConnected(Bundle().apply { putInt("b", 2) })
    assertEquals(listOf(first), heard)
    assertEquals(2, first.getInt("b"))
  }

  @Test
  fun localFailureIsToldBeforeRemote() {
    val local = ConnectionResult(4)
    val remote = ConnectionResult(7)
    connection.remoteResult = remote
    // The remote result is already in, so the local failure is reported at once.
    linked.onConnectionFailed(local)
    // Local now succeeds, so completing again reports the remote failure, and heard holds local
    // then remote.
    linked.onConnected(null)
    assertEquals(listOf(local, remote), heard)
  }

  @Test
  fun secondSuspensionForgetsResults() {
    connection.remoteResult = ConnectionResult.RESULT_SUCCESS
    connection.localResult = ConnectionResult.RESULT_SUCCESS
    // After the first suspension the pending flag is up and cause 1 has been heard.
    linked.onConnectionSuspended(1, false)
    assertTrue(connection.pendingSuspension)
    // A second suspension lowers the flag, drops both results and passes cause 2 on.
    linked.onConnectionSuspended(2, true)
    assertFalse(connection.pendingSuspension)
    assertNull(connection.remoteResult)
    assertNull(connection.localResult)
    assertEquals(listOf(1, 2), heard)
  }

  @Test
  fun readinessAnswersTheSource() {
    var ready = false
    // isReady asks the source on each call, so flipping ready changes the next answer.
    val readiness = ProfileInstallerHelper(object : ReadinessSource { override fun isReady() = ready })
    assertFalse(readiness.isReady())
    ready = true
    assertTrue(readiness.isReady())
  }

  @Test
  fun taskCompletionCompletesOrFailsWithStatus() {
    fun complete(task: PendingTaskImpl) = PendingResultHolder().also { ProfileInstallerHelper(it).onComplete(task) }
    // Four cases: success completes; cancellation gives RESULT_CANCELED even with an exception; an
    // ApiException gives its own status; any other exception gives RESULT_INTERNAL_ERROR.
    assertTrue(complete(PendingTaskImpl()).completed)
    assertSame(Status.RESULT_CANCELED, complete(PendingTaskImpl(canceled = true, exception = IllegalStateException())).status)
    val status = Status(7)
    assertSame(status, complete(PendingTaskImpl(exception = ApiException(status))).status)
    assertSame(Status.RESULT_INTERNAL_ERROR, complete(PendingTaskImpl(exception = IllegalStateException())).status)
  }

  @Test
  fun fetchOutcomeReachesListener() {
    val outcome = object : FetchOutcome {}
    var received: FetchOutcome? = null
    // accept hands the outcome to the job's listener unchanged.
    ProfileInstallerHelper(FetchJob { received = it }).accept(outcome)
    assertSame(outcome, received)
  }

  @Test
  fun lockGuardHoldsAndReleases() {
    val lock = ReentrantLock()
    val guard = ProfileInstallerHelper(lock)
    guard.lock()
    assertTrue(lock.isHeldByCurrentThread)
    guard.unlock()
    // isLocked being false shows that unlock released the single hold that lock took.
    assertFalse(lock.isLocked)
  }

  // Descriptor copier, class data and Java classes.

  @Test
  fun copierSettersReturnBuilderAndBuildGivesFunction() {
    val function = SyntheticFunction()
    // Every setter returns a copier, so the chain runs through, and build answers the very
    // function that was wrapped.
    val built = ProfileInstallerHelper(function)
        .setName(DeclName("f")).setOwner(object : DeclarationOwner {}).setPreserveSource().setDropOriginal()
        .setHiddenForClash().setReturnType(object : TypeDecl {}).setHiddenEverywhere().setReceiver(null)
        .setVisibility(object : VisibilityDecl {}).setParameters(null).setSignatureChange().setSubstitutionOnly()
        .setKind(1).setAdditionalAnnotations(object : AnnotationSet {}).setModality(object : ModalityDecl {})
        .setSuppressOverrides().build()
    assertSame(function, built)
  }

  @Test
  fun classDataComesFromFirstDeserializedFragmentThatKnowsIt() {
    val record = object : ClassDataRecord {}
    val id = ClassIdentifier(here, DeclName("Known"))
    // Order matters: the record must come from the fourth fragment, after the first same-package
    // deserialized fragment answered null. The other-package fragment's answer and the fifth
    // fragment's answer are not used.
    val lookup = PackageFragmentLookup(listOf(
        JavaPackageFragment(here, emptyList()),
        DeserializedFragment(DeclName("other"), { object : ClassDataRecord {} }),
        DeserializedFragment(here, { null }),
        DeserializedFragment(here, { if (it == id) record else null }),
        DeserializedFragment(here, { object : ClassDataRecord {} })))
    val finder = ProfileInstallerHelper(lookup)
    assertSame(record, finder.findClassData(id))
    // No fragment serves the package named missing, so the answer is null.
    assertNull(finder.findClassData(ClassIdentifier(DeclName("missing"), DeclName("Known"))))
  }

  @Test
  fun javaClassesResolveTopLevelAndNested() {
    val inner = ClassDecl(DeclName("Inner"))
    val outer = ClassDecl(DeclName("ProfileInstallerHelperTest"), listOf(inner))
    // Two fragments for the same package; the first one's class list holds the test class.
    val resolver = ProfileInstallerHelper(PackageFragmentLookup(listOf(
        JavaPackageFragment(here, listOf(outer)), JavaPackageFragment(here, emptyList()))))
    // Top-level lookup: package app.dalnobex with short name ProfileInstallerHelperTest, found in
    // the first fragment.
    assertSame(outer, resolver.resolveClass(JavaClassHandle(ProfileInstallerHelperTest::class.java)))
    // Inner's canonical name has the test class as its parent, so it is found among outer's nested
    // classes.
    assertSame(inner, resolver.resolveClass(JavaClassHandle(Inner::class.java)))
    assertNull(resolver.resolveClass(JavaClassHandle(Absent::class.java)))
    // No fragment serves java.lang, so String is not found.
    assertNull(resolver.resolveClass(JavaClassHandle(String::class.java)))
  }

  // List bounds, image target, memory cache, content colour, settle animation and cache snapshot.

  @Test
  fun listBoundsIncludePaddingInsetsAndMargins() {
    val list = FrameLayout(app)
    list.setPadding(16, 0, 24, 0)
    val child = View(app)
    list.addView(child)
    child.layoutParams = ListLayoutParams(80, 50).apply {
      leftMargin = 8
      rightMargin = 8
      decorInsets.set(4, 0, 4, 0)
    }
    // Placed by hand: a layout pass would want the FrameLayout's own params.
    list.right = 1080
    child.left = 20
    child.right = 100
    val bounds = ProfileInstallerHelper(ListLayoutManager(list))
    assertSame(child, bounds.childAt(0))
    // parentStart is the left padding, 16, and parentEnd is the width 1080 minus the right padding
    // 24, which is 1056.
    assertEquals(16, bounds.parentStart())
    assertEquals(1056, bounds.parentEnd())
    // childStart is left 20 minus decor 4 minus margin 8, which is 8; childEnd is right 100 plus 4
    // plus 8, which is 112.
    assertEquals(8, bounds.childStart(child))
    assertEquals(112, bounds.childEnd(child))
  }

  @Test
  fun imageTargetPutsLoadingStateWithPainter() {
    val controller = ImagePainterController()
    val target = ProfileInstallerHelper(controller)
    val bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)
    // A bitmap drawable's painter is its bitmap, any other drawable paints itself, and a null
    // drawable leaves a null painter.
    target.onStart(BitmapDrawable(app.resources, bitmap))
    assertSame(bitmap, controller.state!!.painter)
    val drawable = ColorDrawable()
    target.onStart(drawable)
    assertSame(drawable, controller.state!!.painter)
    target.onStart(null)
    assertNull(controller.state!!.painter)
  }

  @Test
  fun strongCacheHandsBitmapToWeakCache() {
    val weak = WeakCache()
    val cache = ProfileInstallerHelper(weak)
    val key = object : MemoryKey {}
    val bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
    // set passes the bitmap to the weak cache with its extras and allocation size: 10 by 10 pixels
    // at 4 bytes each in ARGB_8888 is 400.
    cache.set(key, bitmap, mapOf("a" to 1))
    val entry = weak.get(key)!!
    assertSame(bitmap, entry.bitmap)
    assertEquals(400, entry.size)
    // The strong side keeps nothing, so get answers null.
    assertNull(cache.get(key))
  }

  @Test
  fun contentColourFallsBackToRippleThenContent() {
    // 16L marks an unspecified colour, which forces the fallbacks.
    val unspecified = object : ColorSupplier { override fun currentColor() = 16L }
    fun colour(own: ColorSupplier, vararg provided: Pair<nodes.LocalReads.Local, Any?>) =
        ProfileInstallerHelper(ColoredNode(own, mapOf(*provided))).currentColor()
    // Fallback chain: the node's own colour if specified, else the provided ripple settings
    // colour, else the provided content colour, else its default of opaque black.
    assertEquals(5L, colour(object : ColorSupplier { override fun currentColor() = 5L }))
    assertEquals(7L, colour(unspecified, RippleLocals.localRippleSettings to RippleSettings(7L)))
    assertEquals(9L, colour(unspecified, RippleLocals.localRippleSettings to RippleSettings(16L),
        ContentColorLocals.localContentColor to ColorValue(9L)))
    assertEquals(0xFF000000L shl 32, colour(unspecified))
  }

  @Test
  fun settleDecaysNoFurtherThanOffset() {
    val scrolled = ArrayList<Float>()
    val scope = object : FlingScope { override fun scrollBy(pixels: Float) = pixels.also { scrolled += it } }
    val told = ArrayList<Float>()
    val callback = object : SettleCallback { override fun onDelta(delta: Float) { told += delta } }
    val continuation = object : SettleContinuation {
      override val context = EmptyCoroutineContext
      override fun resumeWith(result: Result<Any?>) {}
    }
    val settle = ProfileInstallerHelper(DecaySpec())
    // At 420 px/s the decay comes to rest after 100 px.
    val free = settle.animateSettle(scope, 300f, 420f, callback, continuation) as SettleResult
    // Remaining offset is 300 - 100 = 200, and velocity is 420 + (-4.2 * 100) = 0.
    assertEquals(200f, free.remainingOffset, 0.01f)
    assertEquals(0f, free.state.velocity, 0.01f)
    // Here 100 exceeds 40, so the scroll is capped at 40, the end value is 40 and the velocity
    // left is 420 - 4.2 * 40 = 252.
    val stopped = settle.animateSettle(scope, 40f, 420f, callback, continuation) as SettleResult
    assertEquals(40f, stopped.state.value, 0.01f)
    assertEquals(100f, scrolled[0], 0.01f)
    assertEquals(40f, scrolled[1], 0.01f)
    // Each consumed delta is also told to the callback, in the same order.
    assertEquals(scrolled, told)
  }

  @Test
  fun snapshotOfWhatTheEditWrote() {
    val store = CacheStore()
    val loader = CacheEntryLoader(store, CacheKey("k"))
    // Nothing has been written, so there is no snapshot.
    assertNull(ProfileInstallerHelper(loader).loadSnapshot())
    loader.written = byteArrayOf(1, 2)
    // After a successful edit the written bytes are both returned and stored under the key's id k.
    val snapshot = ProfileInstallerHelper(loader).loadSnapshot()!!
    assertArrayEquals(byteArrayOf(1, 2), snapshot.record)
    assertArrayEquals(byteArrayOf(1, 2), store.find("k"))
  }

  // View model, chat and edit field.

  @Test
  fun viewModelIsKeptUnderDefaultKey() {
    val store = ViewModelStore()
    val provider = ProfileInstallerHelper(store, null, CreationExtras.Empty)
    // No factory is given, yet a Model is made and kept under the default key prefix plus the
    // class's canonical name.
    val model = provider.getViewModel(ClassReference(Model::class.java))
    assertSame(model, store["androidx.lifecycle.ViewModelProvider.DefaultKey:app.dalnobex.ProfileInstallerHelperTest.Model"])
    // A second request returns the stored instance rather than a new one.
    assertSame(model, provider.getViewModel(ClassReference(Model::class.java)))
  }

  @Test
  fun givenFactoryMakesModelAndLocalClassIsRefused() {
    val made = Model()
    val factory = object : ViewModelProvider.Factory {
      @Suppress("UNCHECKED_CAST")
      override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = made as T
    }
    val provider = ProfileInstallerHelper(ViewModelStore(), factory, CreationExtras.Empty)
    // The given factory's instance is used as it is.
    assertSame(made, provider.getViewModel(ClassReference(Model::class.java)))
    class Local : ViewModel()
    // Local has no canonical name, so no default key can be built and the request is refused with
    // this message.
    val error = assertThrows(IllegalArgumentException::class.java) { provider.getViewModel(ClassReference(Local::class.java)) }
    assertEquals("Local and anonymous classes can not be ViewModels", error.message)
  }

  @Test
  fun chatShowsWidgetWithClientId() {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
    fun data(clientId: String?) = ChatLaunchData(activity, ChatLaunchData.Payload(
        ChatLaunchData.Settings(ChatLaunchData.Credentials(clientId))))
    // With no client id there is no helper, and launching adds no view.
    val nothing = ProfileInstallerHelper(data(null))
    assertNull(nothing.delegate)
    nothing.launchChat(activity)
    assertEquals(0, content.childCount)
    // With client id abc a WebView fills the content and loads an address that carries
    // clientId=abc.
    ProfileInstallerHelper(data("abc")).launchChat(activity)
    val web = content.getChildAt(0) as WebView
    assertEquals("https://widget.connect.orufy.com/?token=null&clientId=abc&chatId=null&domain=orufy.com",
        shadowOf(web).lastLoadedUrl)
  }

  @Test
  fun editFieldIsWrappedAndNullRefused() {
    assertTrue(ProfileInstallerHelper(EditText(app)).delegate is WidgetHelper)
    // A null field is refused at construction with this message.
    val error = assertThrows(NullPointerException::class.java) { ProfileInstallerHelper(null as EditText?) }
    assertEquals("editText cannot be null", error.message)
  }

  // Protobuf writer.

  @Test
  fun writesEachFieldKind() {
    val output = r_2()
    val writer = ProfileInstallerHelper(output)
    writer.writeInt32(1, 150)
    writer.writeSInt32(2, -1)
    writer.writeSInt64(-2, 3)
    writer.writeUInt32(4, 5)
    writer.writeInt64(7, 5)
    writer.writeUInt64(1, 6)
    writer.writeEnum(7, 2)
    writer.writeBool(8, true)
    writer.writeFixed32(9, 1)
    writer.writeSFixed32(10, -1)
    writer.writeFloat(11, 1f)
    writer.writeFixed64(1, 12)
    writer.writeSFixed64(-1, 13)
    writer.writeDouble(1.0, 14)
    writer.writeBytes(15, m_2(byteArrayOf(1, 2)))
    // One write of each field kind, compared as one byte sequence in call order.
    assertEquals(
        "08 96 01 10 01 18 03 20 05 28 07 30 01 38 02 40 01 4d 01 00 00 00 55 ff ff ff ff " +
            "5d 00 00 80 3f 61 01 00 00 00 00 00 00 00 69 ff ff ff ff ff ff ff ff " +
            "71 00 00 00 00 00 00 f0 3f 7a 02 01 02",
        hex(output))
  }

  @Test
  fun framesGroupsAndNestedMessages() {
    val output = r_2()
    val writer = ProfileInstallerHelper(output)
    val message = object : h {}
    // The schema writes through the writer it is given, as generated schemas do.
    val schema = i0_2 { _, through -> (through as ProfileInstallerHelper).writeInt32(1, 1) }
    // An empty start and end group, then a group and a nested message each holding what the schema
    // writes, then a plain field.
    writer.writeStartGroup(16)
    writer.writeEndGroup(16)
    writer.writeGroup(17, message, schema)
    writer.writeMessage(18, message, schema)
    writer.writeInt32(2, 3)
    assertEquals("83 01 84 01 8b 01 08 01 8c 01 92 01 02 08 01 10 03", hex(output))
  }

  @Test
  fun nullOutputFails() {
    // A null output is refused at construction, with a message naming the parameter.
    val error = assertThrows(NullPointerException::class.java) { ProfileInstallerHelper(null as r_2?) }
    assertEquals("output", error.message)
  }
}
