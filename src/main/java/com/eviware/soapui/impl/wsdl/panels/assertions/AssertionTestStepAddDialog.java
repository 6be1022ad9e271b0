/*
 * A dialog for adding an assertion to an assertion test step, or to a group assertion inside it,
 * driven by callbacks from an embedded browser view. The user first picks a source: the project,
 * the test suite, the test case, or an enabled, non-assertion step that comes before this one.
 * Then the user picks a property of that source. That choice resolves the `selectedAssertable`
 * used to filter which assertion types are offered in the category and recent lists. Adding an
 * assertion builds an `AssertionEntry` from the chosen source and property and attaches it under
 * `marker`. Until a property has been selected, no assertion type counts as applicable.
 */
package com.eviware.soapui.impl.wsdl.panels.assertions;

import com.eviware.soapui.SoapUIProCore;
import com.eviware.soapui.impl.wsdl.panels.assertions.support.AssertionEntrySupport;
import com.eviware.soapui.impl.wsdl.teststeps.AssertionTestStep;
import com.eviware.soapui.impl.wsdl.teststeps.WsdlMessageAssertion;
import com.eviware.soapui.impl.wsdl.teststeps.assertions.GroupAssertion;
import com.eviware.soapui.impl.wsdl.teststeps.assertions.TestAssertionRegistry;
import com.eviware.soapui.impl.wsdl.teststeps.assertions.support.AssertionEntry;
import com.eviware.soapui.impl.wsdl.teststeps.assertions.support.AssertionEntryMarker;
import com.eviware.soapui.impl.wsdl.teststeps.assertions.support.AssertionEntrySource;
import com.eviware.soapui.model.TestModelItem;
import com.eviware.soapui.model.testsuite.Assertable;
import com.eviware.soapui.model.testsuite.TestStep;
import com.eviware.soapui.support.UISupport;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

import org.apache.commons.collections.CollectionUtils;

public class AssertionTestStepAddDialog extends AbstractAddAssertionDialog {
    /**
     * The parent that receives the new entry: either the `AssertionTestStep` itself, or an
     * `AssertionEntry` whose assertion is a `GroupAssertion`.
     */
    private final AssertionEntryMarker marker;

    public AssertionTestStepAddDialog(final Assertable assertable, final AssertionEntryMarker marker) {
        super(assertable);
        this.marker = marker;
    }

    @Override
    protected Object buildFacade() {
        return new AssertionTestStepFacade(getAssertable());
    }

    public class AssertionTestStepFacade extends AbstractAssertionsFacade {
        /**
         * Selection state shared by the callbacks below; `selectSource` and `selectProperty` fill
         * it in before `handleAddAssertion` reads it.
         */
        private TestModelItem selectedModelItem;
        private String propertyName;
        private Assertable selectedAssertable;

        AssertionTestStepFacade(final Assertable assertable) {
            super(assertable);
        }

        @Override
        public void handleAddAssertion(final Object javaScriptObject) {
            // Runs on the Swing event thread because the callback arrives from the browser. The
            // dialog is hidden first so that any rename prompt or configuration dialog is not
            // covered by it.
            SwingUtilities.invokeLater(() -> {
                AssertionTestStepAddDialog.this.setVisible(false);
                try {
                    final AssertionTestStep testStep = (AssertionTestStep) getAssertable();
                    final AbstractAssertionsFacade.AssertionItem assertionItem = (AbstractAssertionsFacade.AssertionItem) getBrowserComponent()
                            .getJavaObjectFromBrowserCallback(javaScriptObject);
                    String assertionName = assertionItem.getName();
                    String assertionType = TestAssertionRegistry.getInstance().getAssertionTypeForName(assertionName);
                    String resultName = assertionName;
                    // Keeps prompting until the name is unique within the step, suggesting the
                    // assertion name plus a number. Cancelling the prompt returns null, which is
                    // raised as an exception and shown by the catch block as "Cannot add
                    // assertion: ...".
                    while (!testStep.checkForUniqueName(resultName)) {
                        resultName = UISupport.prompt("Specify unique name of Assertion", "Rename Assertion",
                                assertionName + testStep.suggestNumberAfterName(assertionType));
                        if (resultName == null) {
                            throw new Exception("It is required to specify Assertion's name");
                        }
                    }
                    final AssertionEntry assertionEntry = AssertionEntry
                            .buildAssertionEntry(assertionType, resultName, false, testStep, selectedModelItem,
                                    propertyName, marker);
                    // A step marker takes the entry directly. Any other marker is cast to an
                    // `AssertionEntry` holding a `GroupAssertion`, and the entry is nested under
                    // that group with the marker passed along.
                    if (marker instanceof AssertionTestStep) {
                        ((AssertionTestStep) marker).addAssertionEntry(assertionEntry);

                    } else {
                        ((GroupAssertion) ((AssertionEntry) marker).getAssertion())
                                .addAssertionEntry(assertionEntry, marker);
                    }

                    WsdlMessageAssertion assertion = assertionEntry.getAssertion();
                    // Records the assertion's listed name, not the possibly renamed `resultName`,
                    // so the recent list keeps matching assertion types.
                    getRecentAssertionHandler().add(assertionName);
                    if (assertion.isConfigurable()) {
                        assertion.configure();
                    }
                } catch (final Exception e) {
                    UISupport.showErrorMessage("Cannot add assertion: " + e.getMessage());
                } finally {
                    // Runs on success, on a cancelled rename and on any error alike, so the dialog
                    // is always released once the add attempt ends.
                    AssertionTestStepAddDialog.this.release();
                }
            });
        }

        @Override
        public void handleCancel() {
            SwingUtilities.invokeLater(AssertionTestStepAddDialog.this::release);
        }

        @Override
        public List<SourceItem> getSources() {
            final Assertable assertable = getAssertable();
            if (assertable instanceof AssertionTestStep) {
                return getAvailableSources((AssertionTestStep) assertable).stream()
                        .map(s -> new SourceItem(s))
                        .collect(Collectors.toList());
            }
            // Returns null rather than an empty list when the assertable is not an
            // `AssertionTestStep`.
            return null;
        }

        /**
         * Orders the sources as project, suite, test case, then earlier steps in test-case order.
         */
        private List<TestModelItem> getAvailableSources(final AssertionTestStep testStep) {
            List<TestStep> availableSteps = testStep.getTestCase().getTestStepList();
            List<TestModelItem> sources = new ArrayList<>();
            sources.add(testStep.getTestCase().getTestSuite().getProject());
            sources.add(testStep.getTestCase().getTestSuite());
            sources.add(testStep.getTestCase());
            // Only steps before this one are offered. For example, if this step sits at index 3,
            // then steps 0 to 2 are checked, and any that are assertion steps or disabled are
            // skipped.
            int assertionTestStepIndex = testStep.getTestCase().getIndexOfTestStep(testStep);
            for (int i = 0; i < assertionTestStepIndex; i++) {
                TestStep step = availableSteps.get(i);
                if (step instanceof AssertionTestStep) {
                    continue;
                }
                if (!step.isDisabled()) {
                    sources.add(step);
                }
            }
            return sources;
        }

        @Override
        public List<PropertyItem> getProperties() {
            if (selectedModelItem != null) {
                final List<PropertyItem> properties = selectedModelItem.getProperties().values().stream()
                        .map(property -> new PropertyItem(property.getName()))
                        .collect(Collectors.toList());
                // A source with no properties yields null instead of an empty list, as does the
                // case where no source is selected.
                return properties.size() == 0 ? null : properties;
            } else {
                return null;
            }
        }

        @Override
        public void selectSource(final Object browserCallback) {
            final SourceItem sourceItem = (SourceItem) getBrowserComponent()
                    .getJavaObjectFromBrowserCallback(browserCallback);
            if (sourceItem != null) {
                this.selectedModelItem = sourceItem.getModelItem();
                // Changing the source clears the resolved assertable. Assertion lists stay empty
                // until a property is picked again; `propertyName` keeps its old value until then.
                this.selectedAssertable = null;
            }
        }

        @Override
        public void selectProperty(final Object browserCallback) {
            final PropertyItem property = (PropertyItem) getBrowserComponent()
                    .getJavaObjectFromBrowserCallback(browserCallback);
            if (property != null) {
                this.propertyName = property.getName();
                // Resolves what the assertions will run against from the chosen source, the
                // property and this step.
                selectedAssertable = AssertionEntrySupport
                        .getAssertable(selectedModelItem, propertyName, (AssertionTestStep) getAssertable());
            }
        }

        @Override
        public AbstractAssertionsFacade.RecentSectionItem getRecent() {
            Set<AssertionListEntry> result = AssertionCategoryMapping
                    .createRecentlyUsedSet(selectedAssertable, getRecentAssertionHandler());
            boolean recentListEmpty = false;
            // When nothing has been used recently, `examples` is shown instead, and the flag tells
            // the section that these are not real recent items.
            if (result.size() == 0) {
                recentListEmpty = true;
                result = examples;
            }
            final Set<AssertionListEntry> filteredResult = result.stream()
                    .filter(entry -> isAssertionApplicable(entry.getTypeId()))
                    .collect(Collectors.toSet());
            // Null when no entry survives the applicability filter, for example before a property
            // is chosen.
            return filteredResult.size() == 0 ? null
                    : new AbstractAssertionsFacade.RecentSectionItem(this, "Recently used", filteredResult,
                            recentListEmpty);
        }

        @Override
        protected Map<String, SortedSet<AssertionListEntry>> getFilteredAssertionsMap() {
            final ClassLoader loader = SoapUIProCore.class.getClassLoader();
            // Sets the thread's context class loader to the one that loaded `SoapUIProCore` before
            // the category lookup. The setting is left in place on the current thread afterwards.
            Thread.currentThread().setContextClassLoader(loader);
            Map<String, SortedSet<AssertionListEntry>> properAssertions = new LinkedHashMap<>();
            Set<Map.Entry<String, SortedSet<AssertionListEntry>>> categories = AssertionCategoryMapping
                    .getCategoriesAssertionsMap(selectedAssertable).entrySet();
            for (final Map.Entry<String, SortedSet<AssertionListEntry>> entry : categories) {
                SortedSet<AssertionListEntry> set = entry.getValue();
                if (CollectionUtils.isNotEmpty(set)) {
                    // Each category is filtered into a new `TreeSet`, so entries come out in their
                    // natural order. The `LinkedHashMap` keeps the category order given by the
                    // mapping, and categories left empty are dropped.
                    final SortedSet<AssertionListEntry> filteredSet = set.stream()
                            .filter(e -> isAssertionApplicable(e.getTypeId()))
                            .collect(Collectors.toCollection(TreeSet::new));
                    if (CollectionUtils.isNotEmpty(filteredSet)) {
                        properAssertions.put(entry.getKey(), filteredSet);
                    }
                }
            }

            return properAssertions;
        }

        protected boolean isAssertionApplicable(final String id) {
            if (selectedAssertable == null) {
                return false;
            }
            // Sources of type `AssertionEntrySource` are checked by model item and property name;
            // any other assertable is checked directly.
            if (selectedAssertable instanceof AssertionEntrySource) {
                return TestAssertionRegistry.getInstance()
                        .canAssert(id, selectedModelItem, propertyName);
            }
            return TestAssertionRegistry.getInstance().canAssert(id, selectedAssertable);
        }

        /**
         * Wraps a source so the browser can show its name and hand it back through `selectSource`.
         */
        public class SourceItem {
            private final TestModelItem modelItem;

            SourceItem(final TestModelItem modelItem) {
                this.modelItem = modelItem;
            }

            public String getName() {
                return modelItem.getName();
            }

            public TestModelItem getModelItem() {
                return modelItem;
            }
        }

        /**
         * Wraps a property name so the browser can show it and hand it back through
         * `selectProperty`.
         */
        public class PropertyItem {
            private final String name;

            PropertyItem(final String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }
        }
    }
}
