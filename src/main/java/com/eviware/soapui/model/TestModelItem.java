package com.eviware.soapui.model;

import java.util.Map;

/**
 * A model item holding named properties.
 */
public interface TestModelItem extends ModelItem {
    Map<String, TestProperty> getProperties();
}
