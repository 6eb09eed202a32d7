/*
 * Empty abstract base; subclasses inherit Serializable, so Java object streams accept them.
 */
package app.model;

import java.io.Serializable;

public abstract class BaseModel implements Serializable {}
