/*
 * Empty abstract class that declares no fields or methods of its own.
 */
package com.calritro.controller;

public abstract class SigmaBase {
}
