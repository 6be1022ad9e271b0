package com.eviware.soapui.model;

public class TestProperty {
    private final String name;
    private final String value;

    public TestProperty(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
