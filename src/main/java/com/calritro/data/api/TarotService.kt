/*
 * Declares a Retrofit service interface that defines no endpoint methods.
 */
package com.calritro.data.api

interface TarotService {

}
