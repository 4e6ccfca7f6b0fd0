/*
 * Throws kotlinx.serialization's SerializationException, naming the class's simple name, for a
 * type with no generated serializer; the Nothing return type marks that it never returns.
 */
package serialutil

import kotlin.reflect.KClass
import kotlinx.serialization.SerializationException

object SerializerSupport {
    @JvmStatic
    fun serializerNotFound(kClass: KClass<*>): Nothing =
        throw SerializationException(
            "Serializer for class '${kClass.simpleName}' is not found.\n" +
                "Please ensure that class is marked as '@Serializable' and that the serialization compiler plugin is applied."
        )
}
