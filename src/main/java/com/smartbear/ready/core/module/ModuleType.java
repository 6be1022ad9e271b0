/*
 * Module kinds; only SOAPUI_NG exists.
 */
package com.smartbear.ready.core.module;

public enum ModuleType {
    SOAPUI_NG
}
