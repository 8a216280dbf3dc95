/*
 * Ant task stopping a named service assembly through the JMX client's deployment service and
 * logging the result.
 */
package org.ow2.petals.ant.task;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.types.LogLevel;
import org.ow2.petals.ant.AbstractJBIAntTask;

public class StopServiceAssemblyTask extends AbstractJBIAntTask {

    private String name;

    /**
     * Stop a Service Assembly
     */
    @Override
    public void doTask() throws Exception {
        // A null name, meaning the attribute was never set, ends the build with a BuildException;
        // an empty name is passed on unchanged.
        if (name == null) {
            throw new BuildException("Missing attribute 'name'");
        }
        String xmlReport = getJMXClient().getDeploymentServiceClient().stop(name);

        if (xmlReport.indexOf("Successfully") > -1) {
            log("Service assembly '" + name + "' stopped");
        } else {
            // Failure is logged at error level, not thrown.
            log("Failed to stop Service Assembly '" + name + "'\n" + xmlReport, LogLevel.ERR
                    .getLevel());
        }
    }

    /**
     * Sets the service assembly name
     * @param name Name of the service assemby to stop
     */
    public void setName(String name) {
        this.name = name;
    }

}
