/*
 * Empty interface with no methods, so implementers must define nothing.
 */
package com.calritro.astromall.featureVideoAvailable

interface FullscreenResultHandler {
}
