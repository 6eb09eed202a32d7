/*
 * Empty abstract base class; it declares no fields or methods of its own.
 */
package com.calritro.chatModule;

public abstract class ChatConfigBase {

}
