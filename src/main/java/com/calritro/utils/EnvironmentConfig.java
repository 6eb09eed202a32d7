package com.calritro.utils;

/**
 * Configuration for the environment setting.
 */
public abstract class EnvironmentConfig {
    public static String environment = "Production";
}
