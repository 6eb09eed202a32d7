/*
 * Empty abstract type with no members or behaviour.
 */
package com.solretix.challenge;

public abstract class SdkBase {
}
