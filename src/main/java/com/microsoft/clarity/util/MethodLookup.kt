package com.microsoft.clarity.util

import java.lang.reflect.Method

class MethodLookup(val className: String, val methodName: String, val parameterTypes: Array<Class<*>>) : () -> Method {

    // Cached by class and method name
    override fun invoke(): Method {
        // The parameter types are used only when the lookup misses the cache.
        return ReflectionCache.methods[className to methodName] ?: run {
            val clazz = ClassLookup.loadClass(className)
            val method = clazz.getDeclaredMethod(methodName, *parameterTypes)
            ReflectionCache.methods[className to methodName] = method
            method.isAccessible = true
            ReflectionCache.methods[className to methodName]!!
        }
    }
}
