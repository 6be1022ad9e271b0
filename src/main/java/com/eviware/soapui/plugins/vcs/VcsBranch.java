/*
 * Branch name plus a current-branch flag; toString returns the bare name, which default Swing
 * renderers display.
 */
package com.eviware.soapui.plugins.vcs;

public record VcsBranch(String name, boolean current) {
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
