package com.ralbevan.a;

/**
 * Passed to GamePayApi.initSdk; the app passes none.
 */
public interface InitSdkCallback {
}
