package app.serial.coding

import com.android.billingclient.api.c_2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.b_2
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.w0_2

/**
 * Reads the elements of one structure; index is an element position in the descriptor.
 */
public interface CompositeDecoder {
    /**
     * Returns the position of the next element to read.
     */
    public fun decodeElementIndex(descriptor: SerialDescriptor): Int

    public fun decodeBooleanElement(descriptor: w0_2, index: Int): Boolean

    public fun decodeByteElement(descriptor: w0_2, index: Int): Byte

    public fun decodeShortElement(descriptor: w0_2, index: Int): Short

    public fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int

    public fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long

    public fun decodeFloatElement(descriptor: w0_2, index: Int): Float

    public fun decodeDoubleElement(descriptor: w0_2, index: Int): Double

    public fun decodeCharElement(descriptor: w0_2, index: Int): Char

    public fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String

    /**
     * previousValue is passed through to the deserializer together with the element.
     */
    public fun decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: KSerializer<*>,
        previousValue: Any?
    ): Any?

    public fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: b_2<T>,
        previousValue: T?
    ): T

    /**
     * Called once all elements are read so the structure can be closed.
     */
    public fun endStructure(descriptor: SerialDescriptor)

    public fun finish()

    public val serializersModule: c_2
}
