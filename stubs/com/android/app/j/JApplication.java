package com.android.app.j;

import android.app.Application;

/**
 * Stand-in for the app shell's Application base class, which can't be had here: a plain
 * Application.
 */
public class JApplication extends Application {
}
