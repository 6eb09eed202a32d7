package com.obvaria.chuckmqtt.internal.base

/**
 * Because of the in/out variance, a Mapper<Any, String> can stand in for a Mapper<String, Any>.
 */
internal interface Mapper<in I, out O> {
}
