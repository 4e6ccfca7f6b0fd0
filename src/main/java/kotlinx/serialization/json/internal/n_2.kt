package kotlinx.serialization.json.internal

import app.serialization.AbstractEncoder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

/** The encoder that [AbstractEncoder] hands structures and nulls to. */
abstract class n_2 : AbstractEncoder() {
    /** Opens the structure of [descriptor]. */
    abstract fun b(descriptor: SerialDescriptor): CompositeEncoder

    /** Writes null. */
    abstract fun q()
}
