/*
 * Tests for the assertion step panel, its add-dialog facade and the folder project format, run
 * against a project written to disk before each test. Replies to the dialogs the panel opens are
 * queued through WindowAnswers ahead of each click. Results are read back from the step's
 * assertion entries, which names renders as name=setting pairs.
 */
package com.eviware.soapui.impl.wsdl.panels.assertions;

import com.eviware.soapui.SoapUIProCore;
import com.eviware.soapui.WindowAnswers;
import com.eviware.soapui.impl.wsdl.AbstractWsdlModelItem;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.impl.wsdl.WsdlTestSuite;
import com.eviware.soapui.impl.wsdl.teststeps.AssertionTestStep;
import com.eviware.soapui.impl.wsdl.teststeps.assertions.support.AssertionEntry;
import com.eviware.soapui.model.testsuite.TestStep;
import com.eviware.soapui.plugins.vcs.VcsUpdate;
import com.eviware.soapui.plugins.vcs.dialogs.VcsUpdateTableModel;

import java.awt.Window;
import java.nio.file.*;
import java.util.*;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.swing.*;

import org.junit.*;
import org.junit.rules.TemporaryFolder;

import static com.eviware.soapui.WindowAnswers.*;
import static org.junit.Assert.*;

public class AssertionsTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    private final WindowAnswers answers = new WindowAnswers();
    private WsdlProjectPro project;
    private AssertionTestStep step;
    private RequestAssertionsPanel panel;

    @Before
    public void openProject() throws Exception {
        Path root = folder.getRoot().toPath().resolve("demo");
        // Builds the project demo with one suite holding the test cases Case and Other. Only 1
        // Request gets properties, request=<a>1</a> and status=200; the other files are empty. The
        // tests rely on children coming back in name order, so stepAt(0, 3) is 3 Check.
        for (String file : List.of("settings.properties", "Suite/Case/1 Request/settings.properties", "Suite/Case/0 Earlier check/assertion",
                "Suite/Case/2 Off/disabled", "Suite/Case/3 Check/assertion", "Suite/Case/4 Later/x", "Suite/Other/5 Other check/assertion")) {
            Files.createDirectories(root.resolve(file).getParent());
            Files.writeString(root.resolve(file), file.contains("Request") ? "request=<a>1</a>\nstatus=200\n" : "");
        }
        project = new WsdlProjectPro(root.toString());
        step = (AssertionTestStep) stepAt(0, 3);
        SoapUIProCore.registerActions();
        panel = new RequestAssertionsPanel(step);
    }

    @After
    public void closeAnswers() {
        answers.close();
    }

    private AbstractWsdlModelItem stepAt(int testCase, int index) {
        return project.getChildren().get(0).getChildren().get(testCase).getChildren().get(index);
    }

    /**
     * Picks source 3 (1 Request), the property (0 request, 1 status) and the assertion, then Add.
     */
    private static Consumer<Window> pick(int property, String assertion) {
        return window -> {
            JComboBox<?> sources = find(window, JComboBox.class);
            sources.setSelectedIndex(3);
            // The property box is the first combo box that is not the source box.
            find(window, JComboBox.class, box -> box != sources).setSelectedIndex(property);
            // getNextMatch matches by prefix, so a request for Contains does not select Not
            // Contains.
            JList<?> list = find(window, JList.class, entries -> entries.getNextMatch(assertion, 0, null) >= 0);
            list.setSelectedIndex(list.getNextMatch(assertion, 0, null));
            button(window, "Add").doClick();
        };
    }

    private void click(String name, int selected) {
        // Selecting -1 clears the list, which is how the tests add at the top level rather than
        // into a group.
        find(panel, JList.class).setSelectedIndex(selected);
        WindowAnswers.click(panel, name);
    }

    private AssertionTestStepAddDialog.AssertionTestStepFacade facade() {
        return (AssertionTestStepAddDialog.AssertionTestStepFacade) new AssertionTestStepAddDialog(step, step).buildFacade();
    }

    private static String names(List<AssertionEntry> entries) {
        return entries.stream().map(entry -> entry.name() + "=" + entry.getAssertion().getSetting()).collect(Collectors.joining(", "));
    }

    @Test
    public void toolbarButtonsWorkOnTheStep() {
        // The first two Add clicks take Contains with abc, then Group, which gets no input reply,
        // matching its non-configurable registry entry. The third click, with the group in row 1,
        // takes Not Contains with x.
        answers.then(pick(0, "Contains")).then(input("abc")).then(pick(1, "Group")).then(pick(1, "Not Contains")).then(input("x"));
        click("Add Assertion", -1);
        click("Add Assertion", -1);
        click("Add Assertion", 1);
        click("Move Up", 1);
        answers.then(input("xyz"));
        // After Move Up the rows read Group, Not Contains, Contains, so row 2 is the Contains
        // entry that becomes xyz.
        click("Configure", 2);
        answers.then(input(stepAt(1, 0)));
        // The copy target, 5 Other check, arrives as the queued input reply.
        click("Copies the assertions into another assertion step", -1);
        click("Move Down", 0);
        click("Remove", 0);

        // Moving row 0 down and then removing the new row 0 leaves only the group, while the copy
        // made earlier still holds Group and Contains=xyz.
        assertEquals("Group=", names(step.getAssertionEntries()));
        assertEquals("Not Contains=x", names(step.getAssertionEntries().get(0).getAssertionEntries()));
        assertEquals("Group=, Contains=xyz", names(((AssertionTestStep) stepAt(1, 0)).getAssertionEntries()));
    }

    @Test
    public void addsTheChosenAssertionUnderAUniqueName() {
        // The second XPath Match needs a unique name; cancelling that prompt makes the add fail
        // with an error, so one entry remains.
        answers.then(pick(0, "XPath Match")).then(input("//a")).then(pick(0, "XPath Match")).then(option(JOptionPane.CANCEL_OPTION));
        click("Add Assertion", -1);
        click("Add Assertion", -1);

        assertEquals("[XPath Match (1 Request.request)]", step.getAssertionEntries().toString());
        assertEquals("XPath Match=//a", names(step.getAssertionEntries()));
        assertEquals("XPath Match", facade().getRecentAssertionHandler().getNames().get(0));
        assertEquals("Rename Assertion: Specify unique name of Assertion", answers.seen.get(1));
        assertEquals("Error: Cannot add assertion: It is required to specify Assertion's name", answers.seen.get(2));
    }

    @Test
    public void offersEarlierEnabledStepsAndApplicableAssertions() {
        AssertionTestStepAddDialog.AssertionTestStepFacade facade = facade();
        List<AssertionTestStepAddDialog.AssertionTestStepFacade.SourceItem> sources = facade.getSources();
        // Among the steps only 1 Request is offered: 0 Earlier check, the disabled 2 Off, the step
        // itself and the later 4 Later are all absent.
        assertEquals("[demo, Suite, Case, 1 Request]", sources.stream().map(source -> source.getName()).collect(Collectors.toList()).toString());

        facade.selectSource(sources.get(1));
        // A container source such as Suite gives null for both its properties and its recent list.
        assertNull(facade.getProperties());
        assertNull(facade.getRecent());

        facade.selectSource(sources.get(3));
        facade.selectProperty(facade.getProperties().get(1));
        // status holds 200, which does not parse as XML, so XPath Match is filtered out for it.
        assertEquals("{Property Content=[Contains, Not Contains], Grouping=[Group]}", facade.getFilteredAssertionsMap().toString());
        facade.selectProperty(facade.getProperties().get(0));
        // request holds <a>1</a>, which parses, so XPath Match joins the Property Content group.
        assertEquals("[Contains, Not Contains, XPath Match]", facade.getFilteredAssertionsMap().get("Property Content").toString());
    }

    @Test
    public void folderFormatRoundTrip() throws Exception {
        project.getChildren().add(new WsdlTestSuite("Zeta", project));
        project.save();

        project = new WsdlProjectPro(project.getPath());
        assertEquals("Zeta", project.getChildren().get(1).getName());
        assertTrue(stepAt(0, 3) instanceof AssertionTestStep);
        assertTrue(((TestStep) stepAt(0, 2)).isDisabled());
        assertEquals("200", stepAt(0, 1).getProperties().get("status").getValue());

        VcsUpdateTableModel changes = new VcsUpdateTableModel(project, List.of(
                new VcsUpdate(project, "Suite/Case/1 Request/settings.properties", VcsUpdate.ChangeType.MODIFIED, ""),
                new VcsUpdate(project, "settings.properties", VcsUpdate.ChangeType.MODIFIED, "")));
        // Change paths resolve against the project folder: the step's settings file maps to step 1
        // Request, and the top-level settings file maps to the project itself.
        assertSame(stepAt(0, 1), changes.getValueAt(0, 0));
        assertSame(project, changes.getValueAt(1, 0));
    }
}
