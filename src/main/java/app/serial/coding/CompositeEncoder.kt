/*
 * Declares the writing half of a structured encoding contract. Each element write takes the
 * structure's descriptor, the element's index and a value, typed per primitive kind or routed
 * through a serializer for nested values, and endStructure closes the structure.
 */
package app.serial.coding

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.SerializationStrategy

public interface CompositeEncoder {

    public fun endStructure(descriptor: SerialDescriptor)
    /**
     * Takes only the descriptor and no index, so the answer applies to the whole structure rather
     * than to a single element.
     */
    public fun shouldEncodeElementDefault(descriptor: SerialDescriptor): Boolean

    public fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean)
    public fun encodeByteElement(descriptor: SerialDescriptor, index: Int, value: Byte)
    public fun encodeShortElement(descriptor: SerialDescriptor, index: Int, value: Short)
    /**
     * Unlike its sibling methods, this one takes index and value before the descriptor, so
     * positional callers must follow this order.
     */
    public fun encodeIntElement(index: Int, value: Int, descriptor: SerialDescriptor)
    public fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long)
    public fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float)
    public fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double)
    public fun encodeCharElement(descriptor: SerialDescriptor, index: Int, value: Char)
    public fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String)

    public fun encodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: KSerializer<*>,
        value: Any?
    )

    /**
     * The serializer is typed SerializationStrategy<in T>, so a strategy written for any supertype
     * of T is accepted.
     */
    public fun <T> encodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<in T>,
        value: T
    )
}
