/*
 * Adapts one delegate object, chosen by whichever constructor built it, to many unrelated
 * interfaces. Each method casts `delegate` to the type it needs and forwards to it, so a call only
 * works when the delegate is that type; any other delegate makes the cast throw
 * ClassCastException. The methods cover connection callbacks, list child bounds, class lookup,
 * colour fallback, a bitmap cache, settle animation and field writers for an `r_2` output. The
 * `Context` constructor is reached through the synchronized companion singleton, which loads saved
 * state once for each instance it creates.
 */
package app.dalnobex

import animation.FlingScope

import animationcore.AnimationStates
import animationcore.DecaySpec

import annotations.AnnotationSet

import asynctasks.PendingTask
import asynctasks.PendingTaskImpl
import asynctasks.TaskCompleteListener

import bitmaps.BitmapSizes

import cache.CacheEntryLoader
import cache.CacheSnapshot

import chat.ChatLaunchData
import chat.ChatSession

import chatconfig.ClientConfig

import checks.NullChecks

import common.ProviderImpl
import common.SettleAnimation
import common.SettleAnimations
import common.SettleCallback
import common.SettleContinuation
import common.SettleResult

import connection.FailureHandler

import deserialization.ClassDataRecord
import deserialization.ClassDataSource

import deserialized.DeserializedFragment

import descriptors.ClassDecl
import descriptors.DeclarationOwner
import descriptors.DescriptorCopier
import descriptors.FunctionDecl
import descriptors.ModalityDecl
import descriptors.PackageFragmentSource
import descriptors.VisibilityDecl

import fetch.FetchOutcome

import functions.SyntheticFunction

import gmsapi.CompositeConnection
import gmsapi.ConnectionHandler
import gmsapi.PendingResultHolder
import gmsapi.ReadinessCheck
import gmsapi.ReadinessSource

import graphics.ColorSupplier
import graphics.ColorValue

import guards.LockGuard

import imageload.ImagePainterController
import imageload.LoadingState

import imagetarget.ImageTarget

import inputcontent.PlatformContentInfo

import javapkg.JavaPackageFragment

import jobs.FetchJob

import lookup.LookupSource

import material.ColoredNode
import material.ContentColorLocals
import material.RippleLocals
import material.RippleSettings

import memorycache.MemoryKey
import memorycache.MemoryValue
import memorycache.StrongCache
import memorycache.WeakCache

import names.ClassIdentifier
import names.DeclName

import nodes.LocalReads

import packages.PackageFragmentLookup

import profiling.DiagnosticsListener

import providers.PackageFragmentProviders

import receivers.ReceiverDecl

import recycler.BoundsCallback
import recycler.ListLayoutManager
import recycler.ListLayoutParams

import reflectjava.JavaClassHandle

import reflection.ClassReference

import types.TypeDecl

import uitasks.LaunchTask

import widgets.WidgetHelper

import android.app.Activity
import android.content.ClipDescription
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import android.widget.EditText

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.profileinstaller.ProfileInstaller
import androidx.work.impl.WorkDatabase

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.clearcut.h
import com.google.android.gms.internal.clearcut.i0_2
import com.google.android.gms.internal.clearcut.m_2
import com.google.android.gms.internal.clearcut.r_2

import com.google.protobuf.WireFormat

import java.io.Serializable
import java.util.HashSet
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Holds no state besides `delegate`, which is fixed at construction. Every override reads that
 * field and nothing else on this class.
 */
class ProfileInstallerHelper(@JvmField val delegate: Any?) :
    SettleAnimation,
    FailureHandler,
    ReadinessCheck,
    DiagnosticsListener,
    ClassDataSource,
    ColorSupplier,
    LockGuard,
    StrongCache,
    DescriptorCopier,
    TaskCompleteListener,
    ConnectionHandler,
    ImageTarget,
    BoundsCallback {

  /**
   * A `kind` of 20 gives an empty `HashSet`. Any other value gives an empty `SparseArray` with
   * initial capacity 10.
   */
  constructor(kind: Int) : this(if (kind == 20) HashSet<Any?>() else SparseArray<Any?>(10))

  companion object {
    // Set only by `getOrCreate`. It is public and mutable, so assigning null here makes the next
    // `getOrCreate` build and load a fresh instance.
    @JvmField
    var instance: ProfileInstallerHelper? = null

    // Passes the application context to `getOrCreate`, so the singleton is created from the
    // process-wide context, whatever context the caller holds.
    @JvmStatic
    @Synchronized
    fun getInstance(context: Context): ProfileInstallerHelper {
      return getOrCreate(context.applicationContext)
    }

    // Both companion functions lock the companion object, so the null check and the creation
    // cannot interleave. The first caller's context builds the instance, and later contexts are
    // ignored.
    @JvmStatic
    @Synchronized
    fun getOrCreate(context: Context): ProfileInstallerHelper {
      instance?.let { return it }
      return ProfileInstallerHelper(context).also { instance = it }
    }
  }

  /**
   * Only logs, and does nothing else with the diagnostic.
   */
  override fun onCompressedProfile() {
    Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
  }

  /**
   * Runs under the connection's lock. The first suspension after a successful remote result sets
   * `pendingSuspension` and notifies `callbacks` directly. Any other call clears the flag and goes
   * through `notifySuspended`. So two suspensions in a row take the direct path first and the
   * static path second; `finally` releases the lock on the early return too.
   */
  override fun onConnectionSuspended(cause: Int, lostConnection: Boolean) {
    val connection = delegate as CompositeConnection
    val lock = connection.lock
    lock.lock()
    try {
      if (!connection.pendingSuspension) {
        val result = connection.remoteResult
        if (result != null && result.isSuccess) {
          connection.pendingSuspension = true
          connection.callbacks.onConnectionSuspended(cause)
          return
        }
      }
      connection.pendingSuspension = false
      CompositeConnection.notifySuspended(connection, cause, lostConnection)
    } finally {
      lock.unlock()
    }
  }

  /**
   * Indexes into the list layout manager's current children.
   */
  override fun childAt(index: Int): View? {
    return (delegate as ListLayoutManager).childAt(index)
  }

  /**
   * The parent's usable start is its left padding.
   */
  override fun parentStart(): Int {
    return (delegate as ListLayoutManager).leftPadding()
  }

  override fun onError(drawable: Drawable?) {}

  /**
   * The outer right edge includes the decoration inset and the right margin. For example, right
   * 100, inset 4 and margin 8 give 112.
   */
  override fun childEnd(view: View): Int {
    val layoutParams = view.layoutParams as ListLayoutParams
    return view.right + layoutParams.decorInsets.right + layoutParams.rightMargin
  }

  /**
   * Records the failure as the local result and completes while holding the lock, so the result
   * and the completion step are seen together. `onConnected` does the same with `RESULT_SUCCESS`.
   */
  override fun onConnectionFailed(result: ConnectionResult) {
    val connection = delegate as CompositeConnection
    connection.lock.lock()
    try {
      connection.localResult = result
      CompositeConnection.completeConnection(connection)
    } finally {
      connection.lock.unlock()
    }
  }

  /**
   * Like every `DescriptorCopier` setter here, it ignores its argument and returns this so chained
   * calls keep compiling. The chain therefore changes nothing, and `build` returns the delegate as
   * is.
   */
  override fun setName(name: DeclName): DescriptorCopier {
    return this
  }

  override fun setOwner(owner: DeclarationOwner): DescriptorCopier {
    return this
  }

  override fun setPreserveSource(): DescriptorCopier {
    return this
  }

  override fun setDropOriginal(): DescriptorCopier {
    return this
  }

  override fun onSuccess(drawable: Drawable?) {}

  override fun setHiddenForClash(): DescriptorCopier {
    return this
  }

  /**
   * `prepare` and `find` run inside one `synchronized(store)` block, so other code locking the
   * store cannot run between them. Returns null when the key has no record.
   */
  fun loadSnapshot(): CacheSnapshot? {
    val loader = delegate as CacheEntryLoader
    val store = loader.store
    val record = synchronized(store) {
      loader.prepare(true)
      store.find(loader.key.id)
    }
    return if (record != null) CacheSnapshot(record) else null
  }

  /**
   * Local and anonymous classes have no qualified name, so they are rejected. For a class `a.b.Vm`
   * the key is the default-key prefix followed by `:a.b.Vm`.
   */
  fun getViewModel(modelClass: ClassReference): ViewModel {
    val name = modelClass.qualifiedName()
        ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
    val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:$name"
    return (delegate as ProviderImpl).getViewModel(modelClass, key)
  }

  /**
   * A nested class is resolved through its outer class first, recursively. For `A.B.C`, `A` is
   * found in its package fragment, then `B` in A's inner scope, then `C` in B's scope. A top-level
   * class uses only the first fragment of its parent package. The result is null when the outer
   * class does not resolve, when the classifier is not a `ClassDecl`, or when no fragment exists.
   */
  fun resolveClass(javaClass: JavaClassHandle): ClassDecl? {
    val fqName = javaClass.fqName()
    val declaringClass = javaClass.klass.declaringClass
    var result: ClassDecl? = null
    val outerClass = if (declaringClass != null) JavaClassHandle(declaringClass) else null
    if (outerClass != null) {
      val outer = resolveClass(outerClass)
      val scope = outer?.innerScope()
      val classifier = scope?.findClassifier(javaClass.shortName(), LookupSource.FROM_JAVA_LOADER)
      return classifier as? ClassDecl
    }
    val parent = fqName.parent()
    val fragment = (delegate as PackageFragmentLookup).fragmentsFor(parent).firstOrNull() as JavaPackageFragment?
    if (fragment != null) {
      result = fragment.packageScope.classLookup.findClass(javaClass.shortName(), javaClass)
    }
    return result
  }

  /**
   * Does nothing when there is no session. Only the `clientId` placeholder in the fixed URL is
   * replaced; the token and chat id stay as written. The launch is posted to the UI thread.
   */
  fun launchChat(activity: Activity) {
    val session = delegate as ChatSession?
    if (session != null) {
      val helper = session.helper as WidgetHelper
      val url = "https://widget.connect.orufy.com/?token=null&clientId=null&chatId=null&domain=orufy.com"
          .replace("clientId=null", "clientId=" + (helper.config as ClientConfig).clientId)
      activity.runOnUiThread(LaunchTask(activity, helper, url, 1))
    }
  }

  /**
   * Takes this object's monitor and then the store's lock. The preferences are cleared only while
   * both are held.
   */
  @Synchronized
  fun clear() {
    val store = delegate as ProfileInstallerStore
    val lock: ReentrantLock = store.lock
    lock.lock()
    try {
      store.preferences.edit().clear().apply()
    } finally {
      lock.unlock()
    }
  }

  /**
   * Sends the double's raw bits to the same `a0` call that `writeFixed64` uses. Like `writeInt64`,
   * this takes the value before the field number.
   */
  fun writeDouble(value: Double, fieldNumber: Int) {
    (delegate as r_2).a0(value.toRawBits(), fieldNumber)
  }

  fun writeFloat(fieldNumber: Int, value: Float) {
    (delegate as r_2).h0(fieldNumber, value.toRawBits())
  }

  fun writeBytes(fieldNumber: Int, bytes: m_2) {
    (delegate as r_2).L(fieldNumber, bytes)
  }

  fun writeMessage(fieldNumber: Int, value: Any?, schema: i0_2) {
    (delegate as r_2).K(fieldNumber, value as h, schema)
  }

  fun writeInt64(value: Long, fieldNumber: Int) {
    (delegate as r_2).M(value, fieldNumber)
  }

  /**
   * Writes only the start marker. A matching `writeEndGroup` with the same field number must
   * follow the group's fields.
   */
  fun writeStartGroup(fieldNumber: Int) {
    (delegate as r_2).R(fieldNumber, WireFormat.WIRETYPE_START_GROUP)
  }

  /**
   * Readiness is taken directly from the delegate.
   */
  override fun isReady(): Boolean {
    return (delegate as ReadinessSource).isReady()
  }

  fun writeEndGroup(fieldNumber: Int) {
    (delegate as r_2).R(fieldNumber, WireFormat.WIRETYPE_END_GROUP)
  }

  /**
   * Always returns null, so every lookup through this interface misses, even after `set`.
   */
  override fun get(key: MemoryKey): MemoryValue? {
    return null
  }

  /**
   * The start tag, the body and the end tag must come in this order and with the same field
   * number. The body is written by the schema into `output.d`, which the `r_2` constructor sets to
   * this helper.
   */
  fun writeGroup(fieldNumber: Int, value: Any?, schema: i0_2) {
    val message = value as h
    val output = delegate as r_2
    output.R(fieldNumber, WireFormat.WIRETYPE_START_GROUP)
    schema.i(message, output.d)
    output.R(fieldNumber, WireFormat.WIRETYPE_END_GROUP)
  }

  /**
   * The delegate itself is the result, cast to `SyntheticFunction`. None of the setter calls
   * before it have any effect.
   */
  override fun build(): FunctionDecl {
    return delegate as SyntheticFunction
  }

  /**
   * Ignores every trim level, because nothing here is cached.
   */
  override fun trimMemory(level: Int) {}

  fun writeBool(fieldNumber: Int, value: Boolean) {
    (delegate as r_2).S(fieldNumber, value)
  }

  override fun setReturnType(type: TypeDecl): DescriptorCopier {
    return this
  }

  // Zigzag encoding keeps small negative numbers short.
  fun writeSInt64(value: Long, fieldNumber: Int) {
    (delegate as r_2).M((value shr 63) xor (value shl 1), fieldNumber)
  }

  /**
   * Gathers every fragment for the class's package and asks only the deserialized ones. The first
   * non-null record wins, and null means no fragment had the class.
   */
  override fun findClassData(classId: ClassIdentifier): ClassDataRecord? {
    val packageName = classId.packageFqName()
    val fragments = PackageFragmentProviders.collect(delegate as PackageFragmentSource, packageName)
    for (fragment in fragments) {
      if (fragment is DeserializedFragment) {
        val data = fragment.classDataSource.findClassData(classId)
        if (data != null) {
          return data
        }
      }
    }
    return null
  }

  /**
   * Uses the same `Z` call as `writeEnum`.
   */
  fun writeInt32(fieldNumber: Int, value: Int) {
    (delegate as r_2).Z(fieldNumber, value)
  }

  override fun setHiddenEverywhere(): DescriptorCopier {
    return this
  }

  /**
   * Uses the same `a0` call as `writeSFixed64` and, after the bit conversion, `writeDouble`.
   */
  fun writeFixed64(value: Long, fieldNumber: Int) {
    (delegate as r_2).a0(value, fieldNumber)
  }

  /**
   * The first bundle is stored as the hint object itself. Later bundles are merged into it with
   * `putAll`, and a null bundle leaves the hint unchanged. Success is then recorded and the
   * connection completed under the lock.
   */
  override fun onConnected(bundle: Bundle?) {
    val connection = delegate as CompositeConnection
    connection.lock.lock()
    try {
      val hint = connection.connectionHint
      if (hint == null) {
        connection.connectionHint = bundle
      } else if (bundle != null) {
        hint.putAll(bundle)
      }
      connection.localResult = ConnectionResult.RESULT_SUCCESS
      CompositeConnection.completeConnection(connection)
    } finally {
      connection.lock.unlock()
    }
  }

  /**
   * Uses the same `c0` call that `writeSInt32` uses after its zigzag step.
   */
  fun writeUInt32(fieldNumber: Int, value: Int) {
    (delegate as r_2).c0(fieldNumber, value)
  }

  /**
   * Maps each known result code to its constant's name for the log line.
   */
  override fun onResultReceived(code: Int, data: Serializable?) {
    val message = when (code) {
      ProfileInstaller.RESULT_INSTALL_SUCCESS -> "RESULT_INSTALL_SUCCESS"
      ProfileInstaller.RESULT_ALREADY_INSTALLED -> "RESULT_ALREADY_INSTALLED"
      ProfileInstaller.RESULT_UNSUPPORTED_ART_VERSION -> "RESULT_UNSUPPORTED_ART_VERSION"
      ProfileInstaller.RESULT_NOT_WRITABLE -> "RESULT_NOT_WRITABLE"
      ProfileInstaller.RESULT_DESIRED_FORMAT_UNSUPPORTED -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
      ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
      ProfileInstaller.RESULT_IO_EXCEPTION -> "RESULT_IO_EXCEPTION"
      ProfileInstaller.RESULT_PARSE_EXCEPTION -> "RESULT_PARSE_EXCEPTION"
      ProfileInstaller.RESULT_INSTALL_SKIP_FILE_SUCCESS -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
      ProfileInstaller.RESULT_DELETE_SKIP_FILE_SUCCESS -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
      else -> ""
    }
    // The not-found, IO and parse results are logged as errors with data as the throwable, so for
    // them data must be a Throwable or null. Unknown codes log an empty message. The code is
    // forwarded in every case.
    if (code != ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND &&
        code != ProfileInstaller.RESULT_IO_EXCEPTION &&
        code != ProfileInstaller.RESULT_PARSE_EXCEPTION) {
      Log.d("ProfileInstaller", message)
    } else {
      Log.e("ProfileInstaller", message, data as Throwable?)
    }
    (delegate as ProfileInstallReceiver).setResultCode(code)
  }

  // Zigzag encoding keeps small negative numbers short.
  fun writeSInt32(fieldNumber: Int, value: Int) {
    (delegate as r_2).c0(fieldNumber, (value shr 31) xor (value shl 1))
  }

  /**
   * Example: when the source and the ripple both report 16L, or no ripple is provided, the content
   * colour is returned. When the ripple gives any other value, that value is returned without
   * reading the content colour.
   */
  override fun currentColor(): Long {
    val node = delegate as ColoredNode
    var color = node.colorSource.currentColor()
    // 16L marks an unspecified colour; fall back to the ripple, then the content colour.
    if (color == 16L) {
      val ripple = LocalReads.currentValueOf(node, RippleLocals.localRippleSettings) as RippleSettings?
      if (ripple != null) {
        color = ripple.color
        if (color != 16L) {
          return color
        }
      }
      color = (LocalReads.currentValueOf(node, ContentColorLocals.localContentColor) as ColorValue).value
    }
    return color
  }

  /**
   * Uses the same `h0` call as `writeSFixed32` and `writeFloat`.
   */
  fun writeFixed32(fieldNumber: Int, value: Int) {
    (delegate as r_2).h0(fieldNumber, value)
  }

  /**
   * A null placeholder gives a loading state with no painter. Otherwise the drawable is converted
   * by the controller first.
   */
  override fun onStart(drawable: Drawable?) {
    val controller = delegate as ImagePainterController
    val painter = if (drawable != null) controller.toPainter(drawable) else null
    controller.updateState(LoadingState(painter))
  }

  /**
   * Uses the same `M` call as `writeInt64`, and as `writeSInt64` after its zigzag step.
   */
  fun writeUInt64(value: Long, fieldNumber: Int) {
    (delegate as r_2).M(value, fieldNumber)
  }

  override fun setReceiver(receiver: ReceiverDecl?): DescriptorCopier {
    return this
  }

  fun writeSFixed64(value: Long, fieldNumber: Int) {
    (delegate as r_2).a0(value, fieldNumber)
  }

  override fun setVisibility(visibility: VisibilityDecl): DescriptorCopier {
    return this
  }

  fun writeSFixed32(fieldNumber: Int, value: Int) {
    (delegate as r_2).h0(fieldNumber, value)
  }

  override fun setParameters(parameters: List<*>?): DescriptorCopier {
    return this
  }

  fun writeEnum(fieldNumber: Int, value: Int) {
    (delegate as r_2).Z(fieldNumber, value)
  }

  /**
   * The usable end is the full width minus the right padding. For example, width 1080 and padding
   * 16 give 1064.
   */
  override fun parentEnd(): Int {
    val manager = delegate as ListLayoutManager
    return manager.width - manager.rightPadding()
  }

  /**
   * Forwards to the delegate lock. Each `unlock` must follow a `lock` on the same thread.
   */
  override fun unlock() {
    (delegate as Lock).unlock()
  }

  /**
   * A successful task completes the holder without any status. Only failed or canceled tasks reach
   * the status mapping below.
   */
  override fun onComplete(task: PendingTask) {
    val holder = delegate as PendingResultHolder
    if (task.isSuccessful()) {
      holder.complete()
      return
    }
    val status: Status
    // Cancellation is checked before failure. An ApiException supplies its own status; any other
    // failure maps to Status.RESULT_INTERNAL_ERROR.
    if ((task as PendingTaskImpl).canceled) {
      status = Status.RESULT_CANCELED
    } else {
      val exception = task.failure()
      status = if (exception is ApiException) exception.status else Status.RESULT_INTERNAL_ERROR
    }
    holder.fail(status)
  }

  /**
   * The outer left edge subtracts the decoration inset and the left margin. For example, left 20,
   * inset 2 and margin 6 give 12.
   */
  override fun childStart(view: View): Int {
    val layoutParams = view.layoutParams as ListLayoutParams
    return view.left - layoutParams.decorInsets.left - layoutParams.leftMargin
  }

  /**
   * The animation state starts at value 0 with the fling velocity, and the delegate supplies the
   * decay spec. When the call suspends, the `COROUTINE_SUSPENDED` marker is returned unchanged;
   * any other result is cast to `SettleResult`.
   */
  override fun animateSettle(
      scope: FlingScope,
      initialOffset: Float,
      velocity: Float,
      callback: SettleCallback,
      continuation: SettleContinuation
  ): Any? {
    val result = SettleAnimations.animate(
        scope,
        initialOffset,
        AnimationStates.create(0.0f, velocity),
        delegate as DecaySpec,
        callback,
        continuation
    )
    return if (result !== COROUTINE_SUSPENDED) result as SettleResult else result
  }

  override fun setSignatureChange(): DescriptorCopier {
    return this
  }

  override fun lock() {
    (delegate as Lock).lock()
  }

  /**
   * Measures the bitmap's allocation size and stores it with the extras in the weak cache.
   */
  override fun set(key: MemoryKey, bitmap: Bitmap, extras: Map<*, *>) {
    val size = BitmapSizes.allocationSize(bitmap)
    (delegate as WeakCache).put(key, bitmap, extras, size)
  }

  override fun setSubstitutionOnly(): DescriptorCopier {
    return this
  }

  override fun setKind(kind: Int): DescriptorCopier {
    return this
  }

  /**
   * The `!!` throws NullPointerException when the job has no listener.
   */
  override fun accept(value: Any?) {
    value as FetchOutcome
    (delegate as FetchJob).listener!!(value)
  }

  override fun setAdditionalAnnotations(additionalAnnotations: AnnotationSet): DescriptorCopier {
    return this
  }

  override fun setModality(modality: ModalityDecl?): DescriptorCopier {
    return this
  }

  override fun setSuppressOverrides(): DescriptorCopier {
    return this
  }

  /**
   * The delegate is the store singleton. Its saved account and then its saved options are loaded
   * each time this constructor runs.
   */
  constructor(context: Context) : this(ProfileInstallerStore.getInstance(context)) {
    val store = delegate as ProfileInstallerStore
    store.loadSavedAccount()
    store.loadSavedOptions()
  }

  /**
   * From API 25 (N_MR1) the platform content info wrapper is used. Older versions get a
   * `ProviderImpl`.
   */
  constructor(uri: Uri, description: ClipDescription, linkUri: Uri?) : this(
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
        PlatformContentInfo(uri, description, linkUri)
      } else {
        ProviderImpl(uri, description, linkUri, 1)
      }
  )

  /**
   * The `WebView` is unused, and only the auth handler becomes the delegate.
   */
  constructor(view: WebView, handler: HttpAuthHandler) : this(handler)

  /**
   * The `EditText` goes through `NullChecks.requireNotNull` and is then wrapped in a
   * `WidgetHelper`.
   */
  constructor(text: EditText?) : this(
      text.run {
        NullChecks.requireNotNull(this, "editText cannot be null")
        WidgetHelper(this)
      }
  )

  /**
   * Builds the provider that `getViewModel` forwards to.
   */
  constructor(
      store: ViewModelStore,
      factory: ViewModelProvider.Factory?,
      defaultCreationExtras: CreationExtras
  ) : this(ProviderImpl(store, factory, defaultCreationExtras))

  /**
   * The cast to `Any` selects the primary constructor. Without it, `this(workDatabase)` would
   * resolve to this same constructor.
   */
  constructor(workDatabase: WorkDatabase) : this(workDatabase as Any)

  /**
   * The delegate stays null unless the payload, settings, credentials and client id are all
   * present, and `launchChat` then does nothing.
   */
  constructor(dataObject: ChatLaunchData) : this(
      dataObject.payload?.settings?.credentials?.clientId?.let { clientId ->
        ChatSession().also { it.helper = WidgetHelper(ClientConfig(clientId), dataObject.activity) }
      }
  )

  /**
   * A null output throws NullPointerException naming `output`. Otherwise the output's `d` is
   * pointed back at this helper, which `writeGroup` relies on.
   */
  constructor(output: r_2?) : this((output ?: throw NullPointerException("output")) as Any) {
    (delegate as r_2).d = this
  }

  /**
   * The cast to `Any` selects the primary constructor, so the `lock` and `unlock` overrides act on
   * this lock.
   */
  constructor(lock: Lock) : this(lock as Any)
}
