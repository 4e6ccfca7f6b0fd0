/*
 * Gives Java and Kotlin callers the class behind a reflected type, cast to KClass<Any> so it can
 * be used without wildcards.
 */
package typeutil

import kotlin.reflect.KClass
import kotlin.reflect.KType

object KTypeUtils {
    /** The class of a type; a type parameter or other classifier throws. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun kclass(type: KType): KClass<Any> = when (val classifier = type.classifier) {
        is KClass<*> -> classifier as KClass<Any>
        else -> throw IllegalArgumentException("Only KClass supported as classifier, got $classifier")
    }
}
