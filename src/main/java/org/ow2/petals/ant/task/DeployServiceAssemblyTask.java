/*
 * Ant task deploying a service assembly archive through the JMX client's deployment service, then
 * logging the outcome read from the returned report.
 */
package org.ow2.petals.ant.task;

import java.net.URL;

import org.ow2.petals.ant.AbstractInstallerAntTask;

public class DeployServiceAssemblyTask extends AbstractInstallerAntTask {

    /**
     * Deploy a service assembly
     */
    @Override
    public void doTask() throws Exception {

        URL fileURL = validateFileParameter();

        String serviceAssemblyReport = getJMXClient().getDeploymentServiceClient().deploy(fileURL);

        // Success means only that the report contains "Successfully".
        if (serviceAssemblyReport.indexOf("Successfully") > -1) {
            // The 11 skipped characters are the length of "<loc-param>", so
            // "<loc-param>sa1</loc-param>" yields "sa1".
            String saName = serviceAssemblyReport.substring(
                    serviceAssemblyReport.indexOf("<loc-param>") + 11,
                    serviceAssemblyReport.indexOf("</loc-param>"));
            // Succesfully deployed
            log("Service assembly '" + saName + "' deployed");
        } else {
            // Failed to be deployed
            log("Failed to deploy the Service Assembly located at '" + this.file + "' :\n" + serviceAssemblyReport);
        }
    }
}
