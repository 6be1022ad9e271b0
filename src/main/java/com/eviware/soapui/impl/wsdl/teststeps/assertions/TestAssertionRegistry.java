/*
 * Fixed catalogue of assertion types behind one eagerly created instance. Each AssertionType pairs
 * an id, a display name, a category and a configurable flag with a rule that tests a property.
 * canAssert finds a type by id and runs its rule, and buildAssertion turns an id into a new
 * assertion. Lookups by id throw on an unknown id, while lookups by name return null.
 */
package com.eviware.soapui.impl.wsdl.teststeps.assertions;

import com.eviware.soapui.impl.wsdl.teststeps.WsdlMessageAssertion;
import com.eviware.soapui.model.TestModelItem;
import com.eviware.soapui.model.TestProperty;
import com.eviware.soapui.model.testsuite.Assertable;

import java.io.StringReader;
import java.util.List;
import java.util.function.Predicate;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public class TestAssertionRegistry {
    private static final TestAssertionRegistry instance = new TestAssertionRegistry();
    private final List<AssertionType> types = List.of(
            new AssertionType("SimpleContainsAssertion", "Contains", "Property Content", true, property -> property != null),
            new AssertionType("SimpleNotContainsAssertion", "Not Contains", "Property Content", true, property -> property != null),
            new AssertionType("XPathContainsAssertion", "XPath Match", "Property Content", true, TestAssertionRegistry::isXml),
            new AssertionType("GroupAssertion", "Group", "Grouping", false, property -> true));

    public static TestAssertionRegistry getInstance() {
        return instance;
    }

    public List<AssertionType> getTypes() {
        return types;
    }

    public String getAssertionTypeForName(String name) {
        return types.stream().filter(type -> type.name.equals(name)).findFirst().map(AssertionType::id).orElse(null);
    }

    public boolean canAssert(String typeId, TestModelItem modelItem, String propertyName) {
        // A property the item lacks comes back from the map as null, so the rule sees null: the
        // two content types and XPath Match refuse it, while Group accepts it.
        return type(typeId).rule.test(modelItem.getProperties().get(propertyName));
    }

    // An assertable that is not a property: only the types that need none apply.
    public boolean canAssert(String typeId, Assertable assertable) {
        return type(typeId).rule.test(null);
    }

    public WsdlMessageAssertion buildAssertion(String typeId) {
        // The type is resolved first, so an unknown id throws before anything is built.
        AssertionType type = type(typeId);
        return typeId.equals("GroupAssertion") ? new GroupAssertion(typeId, type.name) : new WsdlMessageAssertion(typeId, type.name, type.configurable);
    }

    private AssertionType type(String typeId) {
        return types.stream().filter(type -> type.id.equals(typeId)).findFirst().orElseThrow();
    }

    private static boolean isXml(TestProperty property) {
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler());
            builder.parse(new InputSource(new StringReader(property.getValue())));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public record AssertionType(String id, String name, String category, boolean configurable, Predicate<TestProperty> rule) {
    }
}
