/*
 * Holds the text of one question read from a JSON object's "question" key. If that read throws,
 * the exception is swallowed, and the text stays "".
 */
package com.calritro.models;

import org.json.JSONObject;

public class Question {
    private String text = "";

    public Question(JSONObject object) {
        try {
            this.text = object.getString("question");
        } catch (Exception e) {
        }
    }

    public String getText() {return this.text;}

}
