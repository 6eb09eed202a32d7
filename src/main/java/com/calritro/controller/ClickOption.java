/*
 * Empty interface that declares no methods for implementers to provide.
 */
package com.calritro.controller;

public interface ClickOption {
}
