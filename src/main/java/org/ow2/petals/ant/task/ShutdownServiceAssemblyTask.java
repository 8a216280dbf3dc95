/*
 * Ant task shutting down a named service assembly through the JMX client's deployment service; the
 * name must be set through setName before doTask runs, and the report text decides which message
 * is logged.
 */
package org.ow2.petals.ant.task;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.types.LogLevel;
import org.ow2.petals.ant.AbstractJBIAntTask;

public class ShutdownServiceAssemblyTask extends AbstractJBIAntTask {

    private String name;

    /**
     * Shutdown a Service Assembly
     */
    @Override
    public void doTask() throws Exception {
        // Ant fills name from the task attribute; without it the build fails before any remote
        // call.
        if (name == null) {
            throw new BuildException("Missing attribute 'name'");
        }
        String xmlReport = getJMXClient().getDeploymentServiceClient().shutdown(name);

        if (xmlReport.indexOf("Successfully") > -1) {
            log("Service assembly '" + name + "' shut down");
        } else {
            log("Failed to shut down Service Assembly '" + name + "'\n" + xmlReport, LogLevel.ERR
                    .getLevel());
        }
    }

    /**
     * Sets the service assembly name
     * @param name Name of the service assemby to shutdown
     */
    public void setName(String name) {
        this.name = name;
    }
}
