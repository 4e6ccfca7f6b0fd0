/*
 * Declares the reading half of a structured decoding contract over kotlinx.serialization
 * descriptors. One call yields an element index as an Int, and typed methods read a primitive or a
 * nested value for a given descriptor and index. endStructure closes the structure.
 */
package app.serial.coding

import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.KSerializer
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor

public interface CompositeDecoder {
    /**
     * Returns an Int that names the element of descriptor to read next, the same kind of value the
     * element reads below take as index.
     */
    public fun decodeElementIndex(descriptor: SerialDescriptor): Int

    public fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean

    public fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte

    public fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short

    public fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int

    public fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long

    public fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float

    public fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double

    public fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char

    public fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String

    /**
     * Takes a star-projected KSerializer and returns Any?, so callers must cast the result;
     * previousValue carries any value already held for that element.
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
        deserializer: DeserializationStrategy<T>,
        previousValue: T?
    ): T

    public fun endStructure(descriptor: SerialDescriptor)

    public fun finish()

    public val serializersModule: SerializersModule
}
