package com.ralbevan.a;

/**
 * Marks a type of the GamePay API.
 */
public @interface Api {
}
