/*
 * Wraps a JMX RMI connection to host:port and exposes the container's deployment operations as
 * plain method calls. Each call fetches the MBean server connection, invokes the operation named
 * by the caller on the 'JBI:type=DeploymentService' MBean with one String argument, and returns
 * the String result unchanged, leaving its meaning to the caller.
 */
package org.ow2.petals.ant;

import java.io.IOException;
import java.net.URL;

import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

/** JMX client of the container's deployment service */
public class JMXClient {

    private final JMXConnector connector;

    public JMXClient(String host, int port) throws IOException {
        // Connecting happens here, so an unreachable port fails in the constructor with an
        // IOException rather than on the first operation.
        connector = JMXConnectorFactory.connect(new JMXServiceURL("service:jmx:rmi:///jndi/rmi://" + host + ":"
                + port + "/jmxrmi"));
    }

    public JMXClient getDeploymentServiceClient() {
        return this;
    }

    /** Closes the connection, ignoring errors */
    public void close() {
        try {
            connector.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private String invoke(String operation, String argument) throws Exception {
        return (String) connector.getMBeanServerConnection().invoke(new ObjectName("JBI:type=DeploymentService"),
                operation, new Object[] { argument }, new String[] { String.class.getName() });
    }

    public String deploy(URL archive) throws Exception {
        return invoke("deploy", archive.toString());
    }

    public String start(String name) throws Exception {
        return invoke("start", name);
    }

    public String stop(String name) throws Exception {
        return invoke("stop", name);
    }

    public String shutdown(String name) throws Exception {
        // The MBean operation is 'shutDown' with a capital D, unlike this method's name.
        return invoke("shutDown", name);
    }

    public String undeploy(String name) throws Exception {
        return invoke("undeploy", name);
    }
}
