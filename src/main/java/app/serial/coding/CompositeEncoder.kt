package app.serial.coding

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.f_2
import kotlinx.serialization.internal.w0_2

/**
 * Writes the elements of one structure, each addressed by its position in the descriptor.
 */
public interface CompositeEncoder {

    public fun endStructure(descriptor: SerialDescriptor)
    /**
     * Tells whether elements still holding their default value must be written.
     */
    public fun shouldEncodeElementDefault(descriptor: SerialDescriptor): Boolean

    public fun encodeBooleanElement(descriptor: w0_2, index: Int, value: Boolean)
    public fun encodeByteElement(descriptor: w0_2, index: Int, value: Byte)
    public fun encodeShortElement(descriptor: w0_2, index: Int, value: Short)
    /**
     * Here the index and value come before the descriptor, unlike the other methods.
     */
    public fun encodeIntElement(index: Int, value: Int, descriptor: SerialDescriptor)
    public fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long)
    public fun encodeFloatElement(descriptor: w0_2, index: Int, value: Float)
    public fun encodeDoubleElement(descriptor: w0_2, index: Int, value: Double)
    public fun encodeCharElement(descriptor: w0_2, index: Int, value: Char)
    public fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String)

    public fun encodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: KSerializer<*>,
        value: Any?
    )

    public fun <T> encodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: f_2<in T>,
        value: T
    )
}
