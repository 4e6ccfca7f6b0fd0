/*
 * Maps the per-element calls of its CompositeEncoder interface onto a small set of abstract
 * single-value writers that a subclass supplies. Each typed element method first passes the
 * descriptor and index to encodeElementHeader and then hands the value to the matching primitive
 * encode method. A subclass therefore only decides how headers and bare values are written. Nested
 * values end in the abstract encodeSerializableValue, and nullable elements choose between that
 * path and a separate null writer. Opening a structure and writing a null both cast the instance
 * to n_2, so a concrete subclass must also be one.
 */
package app.serialization

import app.serial.coding.CompositeEncoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.CompositeEncoder as g_2
import kotlinx.serialization.json.internal.n_2

/**
 * Base encoder that announces each element of a structure through [encodeElementHeader]
 * and then writes the element's value with the matching single-value method.
 */
public abstract class AbstractEncoder : Encoder , CompositeEncoder {

    /**
     * These nine writers take the bare value, and the element methods below reuse them after the
     * header. One implementation serves both the top-level form and the in-structure form.
     */
    public abstract override fun encodeBoolean(value: Boolean)

    public abstract override fun encodeByte(value: Byte)

    public abstract override fun encodeShort(value: Short)

    public abstract override fun encodeInt(value: Int)

    public abstract override fun encodeLong(value: Long)

    public abstract override fun encodeFloat(value: Float)

    public abstract override fun encodeDouble(value: Double)

    public abstract override fun encodeChar(value: Char)

    public abstract override fun encodeString(value: String)

    /** Called before each element value is encoded. */
    public abstract fun encodeElementHeader(descriptor: SerialDescriptor, index: Int)

    /**
     * Opening a nested structure is delegated to b on the instance cast to n_2. The result is the
     * kotlinx CompositeEncoder imported as g_2, not this class.
     */
    public override fun beginStructure(descriptor: SerialDescriptor): g_2 {
        return (this as n_2).b(descriptor)
    }

    /**
     * No marker is written ahead of a non-null value, so a value marked not-null looks the same in
     * the output as a plain value.
     */
    public override fun encodeNotNullMark() {}

    public abstract override fun <T> encodeSerializableValue(serializer: SerializationStrategy<T>, value: T)

    public override fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean) {
        encodeElementHeader(descriptor, index)
        encodeBoolean(value)
    }

    public override fun encodeByteElement(descriptor: SerialDescriptor, index: Int, value: Byte) {
        encodeElementHeader(descriptor, index)
        encodeByte(value)
    }

    public override fun encodeShortElement(descriptor: SerialDescriptor, index: Int, value: Short) {
        encodeElementHeader(descriptor, index)
        encodeShort(value)
    }

    public override fun encodeIntElement(index: Int, value: Int, descriptor: SerialDescriptor) {
        encodeElementHeader(descriptor, index)
        encodeInt(value)
    }

    public override fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long) {
        encodeElementHeader(descriptor, index)
        encodeLong(value)
    }

    public override fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float) {
        encodeElementHeader(descriptor, index)
        encodeFloat(value)
    }

    public override fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double) {
        encodeElementHeader(descriptor, index)
        encodeDouble(value)
    }

    public override fun encodeCharElement(descriptor: SerialDescriptor, index: Int, value: Char) {
        encodeElementHeader(descriptor, index)
        encodeChar(value)
    }

    public override fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String) {
        encodeElementHeader(descriptor, index)
        encodeString(value)
    }

    public override fun encodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: KSerializer<*>,
        value: Any?
    ) {
        // The header is written before the null check, so a null element still has its header in
        // the output.
        encodeElementHeader(descriptor, index)
        // When the serializer's descriptor is nullable, the value is handed over even if null and
        // the serializer deals with it; otherwise null goes to the encoder's own null writer.
        if (serializer.descriptor.isNullable) {
            encodeSerializableValue(serializer as KSerializer<Any?>, value)
        } else {
            if (value == null) {
                (this as n_2).q()
            } else {
                encodeSerializableValue(serializer as KSerializer<Any?>, value)
            }
        }
    }

    /**
     * Unlike the nullable variant there is no null check here: the value, even when null, goes
     * straight to the serializer.
     */
    public override fun <T : Any?> encodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T
    ) {
        encodeElementHeader(descriptor, index)
        encodeSerializableValue(serializer, value)
    }
}
