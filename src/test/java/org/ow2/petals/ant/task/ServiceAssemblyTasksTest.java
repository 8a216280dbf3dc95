/*
 * Runs the service-assembly Ant tasks against an in-process JMX deployment service. Setup reserves
 * two free ports, serving on one and leaving the other unbound; run sets one attribute as Ant
 * would and returns the task's log or its build failure message. One test takes an archive through
 * its whole life, the other feeds bad input.
 */
package org.ow2.petals.ant.task;

import static org.junit.Assert.*;

import java.io.*;
import java.net.ServerSocket;
import java.util.zip.*;

import org.apache.tools.ant.*;
import org.junit.*;
import org.ow2.petals.ant.AbstractJBIAntTask;

import jbi.DeploymentService;

public class ServiceAssemblyTasksTest {

    private static int port, deadPort;

    @BeforeClass
    public static void startContainer() throws Exception {
        try (ServerSocket a = new ServerSocket(0); ServerSocket b = new ServerSocket(0)) {
            port = a.getLocalPort();
            deadPort = b.getLocalPort();
        }
        DeploymentService.main(new String[] { "" + port });
    }

    private String run(AbstractJBIAntTask task, int port, String attribute, String value) {
        StringBuilder log = new StringBuilder();
        // The anonymous Project collects task log messages in the builder instead of printing
        // them, so assertions compare exact text.
        Project project = new Project() {
            public void log(Task task, String message, int level) {
                log.append(message);
            }
        };
        task.setProject(project);
        task.setPort(port);
        // Sets the attribute through the task's setter as a build file would; the failure cases
        // set only 'host' so 'file' or 'name' stays unset.
        IntrospectionHelper.getHelper(task.getClass()).setAttribute(project, task, attribute, value);
        try {
            task.execute();
        } catch (BuildException e) {
            return e.getMessage();
        }
        return log.toString();
    }

    @Test
    public void walksAnAssemblyThroughItsLife() throws Exception {
        File archive = File.createTempFile("sa-", ".zip");
        archive.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
            zip.putNextEntry(new ZipEntry("META-INF/jbi.xml"));
            zip.write("<jbi><name>sa</name></jbi>".getBytes());
        }
        assertEquals("Service assembly 'sa' deployed",
                run(new DeployServiceAssemblyTask(), port, "file", archive.getPath()));
        assertEquals("Service assembly 'sa' started", run(new StartServiceAssemblyTask(), port, "name", "sa"));
        assertEquals("Service assembly 'sa' stopped", run(new StopServiceAssemblyTask(), port, "name", "sa"));
        assertEquals("Service assembly 'sa' shut down", run(new ShutdownServiceAssemblyTask(), port, "name", "sa"));
        assertEquals("Service assembly 'sa' undeployed", run(new UndeployServiceAssemblyTask(), port, "name", "sa"));
        // After undeploy the name is unknown to the service, so starting it again must give a
        // message beginning 'Failed to start'.
        assertTrue(run(new StartServiceAssemblyTask(), port, "name", "sa").startsWith("Failed to start"));
    }

    @Test
    public void badInputFailsTheBuildOrIsReported() throws Exception {
        assertEquals("Missing attribute 'file'", run(new DeployServiceAssemblyTask(), deadPort, "host", "localhost"));
        assertEquals("Missing attribute 'name'", run(new StopServiceAssemblyTask(), deadPort, "host", "localhost"));
        assertTrue(run(new DeployServiceAssemblyTask(), port, "file", "absent.zip").startsWith("File not found"));
        // Nothing listens on deadPort, so connecting fails and execute wraps the IOException; the
        // BuildException message is then the cause's toString.
        assertTrue(run(new StartServiceAssemblyTask(), deadPort, "name", "sa").startsWith("java.io.IOException"));
        // pom.xml is not a zip holding META-INF/jbi.xml, so the service reports a failed deploy.
        assertTrue(run(new DeployServiceAssemblyTask(), port, "file", "pom.xml").startsWith("Failed to deploy"));
    }
}
