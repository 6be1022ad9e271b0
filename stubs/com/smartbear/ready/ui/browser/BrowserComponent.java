package com.smartbear.ready.ui.browser;

/**
 * Stand-in for the embedded browser that shows a dialog's page and calls back into its Java
 * facade. Here the page is a Swing form, so the object of a callback is the Java object itself.
 */
public class BrowserComponent {
    public Object getJavaObjectFromBrowserCallback(Object browserCallback) {
        return browserCallback;
    }
}
