package com.eviware.soapui.plugins.vcs;

public class VcsBranch {
    private final String name;
    private final boolean current;

    public VcsBranch(String name, boolean current) {
        this.name = name;
        this.current = current;
    }

    public String getName() {
        return name;
    }

    public boolean isCurrent() {
        return current;
    }

    @Override
    public String toString() {
        return name;
    }
}
