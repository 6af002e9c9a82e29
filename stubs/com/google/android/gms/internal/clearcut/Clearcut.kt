// Stand-in for Google Play services' clearcut protobuf writer, under the shrunk names the app uses:
// each field is handed on to protobuf-javalite's CodedOutputStream.
package com.google.android.gms.internal.clearcut

import com.google.protobuf.CodedOutputStream
import java.io.ByteArrayOutputStream

/** A message. */
interface h

/** A message's schema: writes the message's fields through the writer. */
fun interface i0_2 {
  fun i(message: h, writer: Any?)
}

class m_2(@JvmField val bytes: ByteArray)

class r_2 {
  private var buffer = ByteArrayOutputStream()
  private var out = CodedOutputStream.newInstance(buffer)

  /** The writer that schemas write nested messages through. */
  @JvmField var d: Any? = null

  fun toByteArray(): ByteArray {
    out.flush()
    return buffer.toByteArray()
  }

  fun a0(value: Long, fieldNumber: Int) = out.writeFixed64(fieldNumber, value)

  fun h0(fieldNumber: Int, value: Int) = out.writeFixed32(fieldNumber, value)

  fun L(fieldNumber: Int, value: m_2) = out.writeByteArray(fieldNumber, value.bytes)

  fun M(value: Long, fieldNumber: Int) = out.writeUInt64(fieldNumber, value)

  fun R(fieldNumber: Int, wireType: Int) = out.writeTag(fieldNumber, wireType)

  fun S(fieldNumber: Int, value: Boolean) = out.writeBool(fieldNumber, value)

  fun Z(fieldNumber: Int, value: Int) = out.writeInt32(fieldNumber, value)

  fun c0(fieldNumber: Int, value: Int) = out.writeUInt32(fieldNumber, value)

  /** The message goes through [d] into a buffer of its own first, so its length can lead it. */
  fun K(fieldNumber: Int, message: h, schema: i0_2) {
    val outerBuffer = buffer
    val outerOut = out
    buffer = ByteArrayOutputStream()
    out = CodedOutputStream.newInstance(buffer)
    schema.i(message, d)
    val body = toByteArray()
    buffer = outerBuffer
    out = outerOut
    out.writeByteArray(fieldNumber, body)
  }
}
