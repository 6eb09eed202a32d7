/*
 * Declares an empty abstract base class that adds no fields or behaviour.
 */
package com.calritro.activities;

public abstract class AbstractEmptyBase {
}
