package com.calritro.adapters;

/**
 * Holds the language-choice listener type that the consultant list screens implement. The
 * interface is the one that also stands as LanguageChangeAdapter$onLanguageInterface, and like it
 * asks for no methods.
 */
public final class LanguageChangeAdapter {

    public interface onLanguageInterface extends LanguageChangeAdapter$onLanguageInterface {
    }

    private LanguageChangeAdapter() {
    }
}
