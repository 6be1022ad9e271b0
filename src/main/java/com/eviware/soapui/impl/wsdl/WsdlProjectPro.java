package com.eviware.soapui.impl.wsdl;

import com.eviware.soapui.support.SoapUIException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * A project opened from a path: composite when the path is a folder (the project's properties in
 * its settings.properties), else one properties file holding the project's properties.
 */
public class WsdlProjectPro extends AbstractWsdlModelItem {
    private final String path;

    public WsdlProjectPro(String path) throws SoapUIException {
        super(Paths.get(path).getFileName().toString(), null);
        this.path = path;
        reload();
    }

    public String getPath() {
        return path;
    }

    public boolean isComposite() {
        return Files.isDirectory(getFolder());
    }

    @Override
    public Path getFolder() {
        return Paths.get(path);
    }

    public void save() throws IOException {
        saveProperties(isComposite() ? getFolder().resolve(SETTINGS_FILE) : getFolder());
    }

    public void reload() throws SoapUIException {
        try {
            loadProperties(isComposite() ? getFolder().resolve(SETTINGS_FILE) : getFolder());
        } catch (IOException e) {
            throw new SoapUIException(e);
        }
    }
}
