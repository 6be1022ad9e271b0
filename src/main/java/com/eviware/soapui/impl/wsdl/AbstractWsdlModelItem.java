/*
 * Keeps a tree of model items mirrored on disk, where each item is a folder holding its settings
 * file and one sub-folder per child. load reads the item's properties, then walks its sub-folders
 * in sorted order, asking createChild which kind of child each folder holds and loading that child
 * recursively. save writes the same tree back, creating folders as needed. Each level of the tree
 * overrides createChild to name the next level, and the root overrides getFolder to supply the
 * starting path.
 */
package com.eviware.soapui.impl.wsdl;

import com.eviware.soapui.model.TestModelItem;
import com.eviware.soapui.model.TestProperty;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.Icon;

/**
 * A model item kept as a folder named after it: settings.properties and its children's folders.
 */
public abstract class AbstractWsdlModelItem implements TestModelItem {
    protected static final String SETTINGS_FILE = "settings.properties";
    private final String name;
    private final AbstractWsdlModelItem parent;
    /**
     * Properties are keyed by name in a TreeMap, so getProperties lists them in name order.
     */
    private final Map<String, TestProperty> properties = new TreeMap<>();
    /**
     * Children appear in the sorted order of their folder paths, because that is the order in
     * which load adds them.
     */
    private final List<AbstractWsdlModelItem> children = new ArrayList<>();

    protected AbstractWsdlModelItem(String name, AbstractWsdlModelItem parent) {
        this.name = name;
        this.parent = parent;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Icon getIcon() {
        return null;
    }

    @Override
    public AbstractWsdlModelItem getParent() {
        return parent;
    }

    @Override
    public Map<String, TestProperty> getProperties() {
        return properties;
    }

    @Override
    public String toString() {
        return name;
    }

    public Path getFolder() {
        // An item's folder is its parent's folder plus its own name, so an item with no parent
        // must override this, as the project does.
        return parent.getFolder().resolve(name);
    }

    public List<AbstractWsdlModelItem> getChildren() {
        return children;
    }

    // The child kept in the folder, null where the item has none.
    protected AbstractWsdlModelItem createChild(Path folder) {
        return null;
    }

    protected void load() throws IOException {
        loadProperties(getFolder().resolve(SETTINGS_FILE));
        // Children are cleared first so that a second load replaces them rather than duplicating
        // them. If a child fails to load, the IOException leaves this list holding only the
        // children read before it.
        children.clear();
        try (Stream<Path> files = Files.list(getFolder())) {
            for (Path file : files.sorted().collect(Collectors.toList())) {
                // Plain files and folders whose names begin with a dot never become children.
                // Other folders become children only where createChild returns non-null.
                AbstractWsdlModelItem child = Files.isDirectory(file) && !file.getFileName().toString().startsWith(".") ? createChild(file) : null;
                if (child != null) {
                    // The child is loaded before it is added, so the tree is built depth first.
                    child.load();
                    children.add(child);
                }
            }
        }
    }

    public void save() throws IOException {
        // Folders are created before anything is written, so saving a new item also creates its
        // path.
        Files.createDirectories(getFolder());
        saveProperties(getFolder().resolve(SETTINGS_FILE));
        for (AbstractWsdlModelItem child : children) {
            child.save();
        }
    }

    protected void loadProperties(Path file) throws IOException {
        // Clearing first means a missing settings file leaves the item with no properties rather
        // than stale ones.
        properties.clear();
        if (Files.isRegularFile(file)) {
            Properties loaded = new Properties();
            try (Reader reader = Files.newBufferedReader(file)) {
                loaded.load(reader);
            }
            loaded.stringPropertyNames().forEach(key -> properties.put(key, new TestProperty(key, loaded.getProperty(key))));
        }
    }

    protected void saveProperties(Path file) throws IOException {
        Properties saved = new Properties();
        properties.values().forEach(property -> saved.setProperty(property.getName(), property.getValue()));
        StringWriter writer = new StringWriter();
        saved.store(writer, null);
        // The first line is the date that store writes: left out, so an unchanged item saves the same file.
        String content = writer.toString();
        // Where the line separator is \r\n, cutting at \n still drops the whole line. If there
        // were no newline, indexOf would give -1 and the cut would start at 0, keeping everything.
        Files.writeString(file, content.substring(content.indexOf('\n') + 1));
    }
}
