package com.oreo.launcher;

/**
 * An app item of the launcher.
 */
public class AppInfo {
}
