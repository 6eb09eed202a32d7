/*
 * A Gson type token for a value of any nullable type.
 */
package com.prirador.v2.android.sdk.utils

import com.google.gson.reflect.TypeToken

class JsonTypeToken : TypeToken<Any?>()
