/*
 * Formats localized texts from the bundle named messages in the package of a given class.
 */
package com.eviware.soapui.support;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class MessageSupport {
    private final ResourceBundle bundle;

    private MessageSupport(ResourceBundle bundle) {
        this.bundle = bundle;
    }

    public static MessageSupport getMessages(Class<?> clazz) {
        return new MessageSupport(ResourceBundle.getBundle(clazz.getPackageName() + ".messages"));
    }

    public String get(String key, Object... args) {
        // The args fill {0}, {1} and so on; a missing key throws, and an apostrophe must be
        // doubled to appear in the output.
        return MessageFormat.format(bundle.getString(key), args);
    }
}
