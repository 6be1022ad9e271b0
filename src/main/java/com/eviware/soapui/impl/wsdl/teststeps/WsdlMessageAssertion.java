/*
 * Holds one assertion's type id, display name, configurable flag and a single text setting, which
 * configure lets the user edit through a prompt.
 */
package com.eviware.soapui.impl.wsdl.teststeps;

import com.eviware.soapui.support.UISupport;

public class WsdlMessageAssertion {
    private final String typeId;
    private final String typeName;
    private final boolean configurable;
    private String setting = "";

    public WsdlMessageAssertion(String typeId, String typeName, boolean configurable) {
        this.typeId = typeId;
        this.typeName = typeName;
        this.configurable = configurable;
    }

    public String getTypeId() {
        return typeId;
    }

    public boolean isConfigurable() {
        return configurable;
    }

    public String getSetting() {
        return setting;
    }

    public void setSetting(String setting) {
        this.setting = setting;
    }

    public void configure() {
        String value = UISupport.prompt("Setting of the " + typeName + " assertion", "Configure Assertion", setting);
        // A cancelled prompt returns null and leaves the setting unchanged.
        if (value != null) {
            setting = value;
        }
    }
}
