/*
 * Declares an empty abstract base type that adds no fields or behaviour.
 */
package com.calritro.chatModule;

public abstract class ChatModuleBase {
}
