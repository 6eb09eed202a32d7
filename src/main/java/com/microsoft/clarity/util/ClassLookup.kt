/*
 * Loads classes by name through Class.forName and caches each result in ReflectionCache.classes.
 */
package com.microsoft.clarity.util

object ClassLookup {
    @Throws(ClassNotFoundException::class)
    fun loadClass(name: String): Class<*> =
        ReflectionCache.classes[name] ?: run {
            ReflectionCache.classes[name] = Class.forName(name)
            ReflectionCache.classes[name]!!
        }
}
