/*
 * Bridges Java reflection Types to kotlinx.serialization. One helper looks up a module's
 * serializer for a Type, either strictly or leniently. The other reduces any supported Type to the
 * KClass behind it.
 */
package javaserial

import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer
import kotlinx.serialization.serializerOrNull

/** Serializers for Java reflection types. */
object JavaTypeSerializers {
    /** With [failOnMissing] a type without a serializer throws; otherwise it gives null. */
    @JvmStatic
    fun serializerOrNull(module: SerializersModule, type: Type, failOnMissing: Boolean): KSerializer<Any>? =
        if (failOnMissing) module.serializer(type) else module.serializerOrNull(type)

    /**
     * Recurses down to the class underneath. List<String> gives List, "? extends Number" gives
     * Number through its first upper bound, and List<String>[] gives List (the component's class,
     * not an array class). Type variables reach the else branch and throw.
     */
    @JvmStatic
    fun rawClassOf(type: Type): KClass<*> = when (type) {
        is Class<*> -> type.kotlin
        is ParameterizedType -> rawClassOf(type.rawType)
        is WildcardType -> rawClassOf(type.upperBounds[0])
        is GenericArrayType -> rawClassOf(type.genericComponentType)
        else -> throw IllegalArgumentException("type should be an instance of Class<?>, GenericArrayType, ParametrizedType or WildcardType, but actual type is $type")
    }
}
