/*
 * Ant task undeploying a named service assembly through the JMX client's deployment service; it
 * checks the name, makes one remote call, and logs according to the report text.
 */
package org.ow2.petals.ant.task;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.types.LogLevel;
import org.ow2.petals.ant.AbstractJBIAntTask;

public class UndeployServiceAssemblyTask extends AbstractJBIAntTask {

    /**
     * Set by Ant from the task's name attribute through setName; stays null when the attribute is
     * omitted.
     */
    private String name;

    /**
     * Undeploy a Service Assembly
     */
    @Override
    public void doTask() throws Exception {
        if (name == null) {
            throw new BuildException("Missing attribute 'name'");
        }
        String xmlReport = getJMXClient().getDeploymentServiceClient().undeploy(name);

        if (xmlReport.indexOf("Successfully") > -1) {
            log("Service assembly '" + name + "' undeployed");
        } else {
            log("Failed to undeploy Service Assembly '" + name + "'\n" + xmlReport, LogLevel.ERR
                    .getLevel());
        }
    }

    /**
     * Sets the service assembly name
     * @param name Name of the service assemby to undeploy
     */
    public void setName(String name) {
        this.name = name;
    }

}
