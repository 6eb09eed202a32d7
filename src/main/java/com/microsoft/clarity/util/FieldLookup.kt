/*
 * Resolves a declared field once per class and field name pair, then caches it in
 * ReflectionCache.fields with accessibility enabled.
 */
package com.microsoft.clarity.util

import java.lang.reflect.Field

class FieldLookup(val className: String, val fieldName: String) : () -> Field {

    override fun invoke(): Field {
        return ReflectionCache.fields[className to fieldName] ?: run {
            val clazz = ClassLookup.loadClass(className)
            // getDeclaredField finds only fields declared on this class, not inherited ones, and
            // throws NoSuchFieldException otherwise.
            val field = clazz.getDeclaredField(fieldName)
            ReflectionCache.fields[className to fieldName] = field
            field.isAccessible = true
            ReflectionCache.fields[className to fieldName]!!
        }
    }
}
