package com.microsoft.clarity.util

import java.lang.reflect.Method

class MethodLookup(val className: String, val methodName: String, val parameterTypes: Array<Class<*>>) : () -> Method {

    // Cached by class, method name and parameter types
    override fun invoke(): Method {
        // The parameter types are part of the cache key, so each overload is cached separately.
        val key = className to (methodName + parameterTypes.joinToString(",", "(", ")") { it.name })
        return ReflectionCache.methods[key] ?: run {
            val clazz = ClassLookup.loadClass(className)
            val method = clazz.getDeclaredMethod(methodName, *parameterTypes)
            ReflectionCache.methods[key] = method
            method.isAccessible = true
            ReflectionCache.methods[key]!!
        }
    }
}
