/*
 * A small project panel that shows either an "enable Git" button or a label saying Git integration
 * is enabled, switched through a `CardLayout`. The choice comes from whether the shared
 * `VcsInitRepositoryAction` should be enabled for the project. It is evaluated once at
 * construction and again on every `RefreshMenuMessage` received through the event bus.
 */
package com.eviware.soapui.impl.wsdl.panels.project;

import com.eviware.soapui.analytics.Analytics;
import com.eviware.soapui.analytics.ReadyApiActions;
import com.eviware.soapui.impl.support.actions.ShowOnlineHelpAction;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.plugins.vcs.actions.VcsInitRepositoryAction;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.UISupport;
import com.smartbear.ready.core.EventBus;
import com.smartbear.ready.core.event.RefreshMenuMessage;
import com.smartbear.ready.core.module.ModuleType;

import java.awt.CardLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.engio.mbassy.listener.Handler;
import net.miginfocom.swing.MigLayout;

public class ProjectVersionControlPanel extends JPanel {
    private static final MessageSupport messages = MessageSupport.getMessages(ProjectVersionControlPanel.class);
    private static final String BUTTON_CARD = "BUTTON";
    private static final String LABEL_CARD = "LABEL";
    /**
     * Static, so one action instance serves every panel, both to decide the card and to run when
     * the button is pressed.
     */
    private static final VcsInitRepositoryAction enableGitAction = new VcsInitRepositoryAction();
    private final CardLayout cardLayout = new CardLayout();
    private final JPanel cardPanel = new JPanel(cardLayout);
    private final WsdlProjectPro project;
    private final ReadyApiActions enableIntegrationAction;

    /**
     * moduleType only picks which analytics action is tracked: SOAPUI_NG versus any other module type.
     */
    public ProjectVersionControlPanel(final WsdlProjectPro project, final ModuleType moduleType) {
        // "push[]15[]" pushes the card and help button to the right with a 15-pixel gap between
        // them; "0[]0" removes the row's top and bottom gaps.
        super(new MigLayout("", "push[]15[]", "0[]0"));
        this.project = project;
        enableIntegrationAction = moduleType == ModuleType.SOAPUI_NG ? ReadyApiActions.ENABLE_INTEGRATION_WITH_GIT_SOAPUI
                : ReadyApiActions.ENABLE_INTEGRATION_WITH_GIT_PROJECTS;

        // Registering lets the `@Handler` method receive refresh messages, so the card can flip
        // after the repository is initialised elsewhere.
        EventBus.getEventBus().register(this);

        final JButton enableGitButton = new JButton(messages.get("ProjectVersionControlPanel.EnableGit.Button.Caption"));
        final JLabel integrationEnabledLabel = new JLabel(
                messages.get("ProjectVersionControlPanel.Git.integration.is.enabled.Label"));
        // Records the analytics action chosen in the constructor, then runs the init action for
        // this project.
        enableGitButton.addActionListener(event -> {
            Analytics.trackAction(enableIntegrationAction);
            enableGitAction.perform(project, null);
        });
        enableGitButton.setFocusPainted(false);

        final JButton helpButton = UISupport.createFormButton(
                new ShowOnlineHelpAction("/testing/teamwork.html"));
        helpButton.setBorder(BorderFactory.createEmptyBorder());

        cardPanel.add(enableGitButton, BUTTON_CARD);
        cardPanel.add(integrationEnabledLabel, LABEL_CARD);

        add(cardPanel);
        add(helpButton);

        // Picks the initial card only after both cards are added, since `show` looks them up by
        // name.
        updateCard();
    }

    @Handler
    private void onRefreshMenu(final RefreshMenuMessage message) {
        updateCard();
    }

    private void updateCard() {
        if (enableGitAction.shouldBeEnabledFor(project)) {
            cardLayout.show(cardPanel, BUTTON_CARD);
        } else {
            cardLayout.show(cardPanel, LABEL_CARD);
        }
    }
}
