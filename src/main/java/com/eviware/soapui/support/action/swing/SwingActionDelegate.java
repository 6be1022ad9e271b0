/*
 * Keeps a process-wide table of actions by id. It wraps a registered action as an icon-only Swing
 * Action bound to one target and one parameter, with the action's description as the tooltip.
 */
package com.eviware.soapui.support.action.swing;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

public class SwingActionDelegate {
    private static final Map<String, AbstractSoapUIAction<ModelItem>> actions = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static void registerAction(String actionId, AbstractSoapUIAction<? extends ModelItem> action) {
        // A later registration under the same id replaces the earlier one.
        actions.put(actionId, (AbstractSoapUIAction<ModelItem>) action);
    }

    public static Action createDelegate(String actionId, ModelItem target, Object param, String iconPath) {
        AbstractSoapUIAction<ModelItem> action = actions.get(actionId);
        Action delegate = new AbstractAction(null, new ImageIcon(SwingActionDelegate.class.getResource(iconPath))) {
            @Override
            public void actionPerformed(ActionEvent event) {
                action.perform(target, param);
            }
        };
        // An id that was never registered leaves action null, so creating its delegate throws
        // here.
        delegate.putValue(Action.SHORT_DESCRIPTION, action.getDescription());
        return delegate;
    }
}
