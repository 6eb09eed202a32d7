/*
 * Subtype of AuthFusionSdk that adds no members, so implementations provide only authenticate.
 */
package com.prirador.authfusion

internal interface GoogleCredentialSdk : AuthFusionSdk
