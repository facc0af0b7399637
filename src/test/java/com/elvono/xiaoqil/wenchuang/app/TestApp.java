package com.elvono.xiaoqil.wenchuang.app;

import standin.StandIns;

/**
 * Robolectric creates this in place of App (the manifest's name with "Test" before it), so the
 * stand-ins run before the app reads ServerUtil's addresses, in every test, unless a test set the
 * addresses itself.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        if (System.getProperty("wenchuang.api.host") == null) StandIns.start();
        super.onCreate();
    }
}
