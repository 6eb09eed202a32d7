// Stand-in for Microsoft Clarity's reflection cache (com.microsoft.clarity:clarity, not served under these
// names), which the lookups in com.microsoft.clarity.util (ClassLookup, FieldLookup, MethodLookup) read and
// fill: loaded classes by name, fields and methods by (class name, member name).
package com.microsoft.clarity.util

import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap

internal object ReflectionCache {
    val classes: MutableMap<String, Class<*>> = ConcurrentHashMap()
    val fields: MutableMap<Pair<String, String>, Field> = ConcurrentHashMap()
    val methods: MutableMap<Pair<String, String>, Method> = ConcurrentHashMap()
}
