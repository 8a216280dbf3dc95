/*
 * Ant task starting a named service assembly through the JMX client's deployment service, logging
 * success or, at error level, the full report.
 */
package org.ow2.petals.ant.task;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.types.LogLevel;
import org.ow2.petals.ant.AbstractJBIAntTask;

public class StartServiceAssemblyTask extends AbstractJBIAntTask {

    private String name;

    /**
     * Start a Service Assembly
     */
    @Override
    public void doTask() throws Exception {
        if (name == null) {
            throw new BuildException("Missing attribute 'name'");
        }
        String xmlReport = getJMXClient().getDeploymentServiceClient().start(name);

        // Only the presence of "Successfully" anywhere in the returned report counts as success;
        // otherwise the report is logged and the build goes on.
        if (xmlReport.indexOf("Successfully") > -1) {
            log("Service assembly '" + name + "' started");
        } else {
            log("Failed to start Service Assembly '" + name + "'\n" + xmlReport, LogLevel.ERR
                    .getLevel());
        }
    }

    /**
     * Sets the service assembly name
     * @param name Name of the service assemby to start
     */
    public void setName(String name) {
        this.name = name;
    }
}
