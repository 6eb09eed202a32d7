/*
 * Wraps a single title string in a Serializable object; the title is null until setTitle runs.
 */
package com.calritro.models;

import java.io.Serializable;

public class TitleHolder implements Serializable {

    String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
