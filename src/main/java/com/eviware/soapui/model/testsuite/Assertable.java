/*
 * Something assertions can target, known by the model item behind it.
 */
package com.eviware.soapui.model.testsuite;

import com.eviware.soapui.model.ModelItem;

public interface Assertable {
    ModelItem getModelItem();
}
