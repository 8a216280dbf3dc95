/*
 * Base for tasks that read an archive path from the 'file' attribute and hand the container its
 * URL.
 */
package org.ow2.petals.ant;

import java.io.File;
import java.net.URL;

import org.apache.tools.ant.BuildException;

public abstract class AbstractInstallerAntTask extends AbstractJBIAntTask {

    protected String file;

    /** Checks the file attribute and returns the file's URL */
    protected URL validateFileParameter() throws Exception {
        if (file == null) {
            throw new BuildException("Missing attribute 'file'");
        }
        // A relative path is resolved against the project's base directory, so 'absent.zip' is
        // looked up there.
        File archive = getProject().resolveFile(file);
        if (!archive.exists()) {
            throw new BuildException("File not found: " + archive);
        }
        return archive.toURI().toURL();
    }

    public void setFile(String file) {
        this.file = file;
    }
}
