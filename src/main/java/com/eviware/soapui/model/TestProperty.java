/*
 * Immutable name and value pair, with bean-style getters beside the record accessors.
 */
package com.eviware.soapui.model;

public record TestProperty(String name, String value) {
    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
