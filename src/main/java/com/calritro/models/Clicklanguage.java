package com.calritro.models;

/**
 * Declares no methods, so implementations gain no obligations; it serves only as a type.
 */
public interface Clicklanguage {
}
