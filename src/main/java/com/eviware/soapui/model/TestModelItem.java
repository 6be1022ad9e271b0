/*
 * Model node that also exposes its test properties, keyed by property name.
 */
package com.eviware.soapui.model;

import java.util.Map;

public interface TestModelItem extends ModelItem {
    Map<String, TestProperty> getProperties();
}
