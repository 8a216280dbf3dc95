// Stand-in for a JBI container's deployment service. Start: java -cp target/test-classes jbi.DeploymentService PORT
package jbi;

import java.lang.management.ManagementFactory;
import java.net.URL;
import java.rmi.registry.LocateRegistry;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;

public class DeploymentService implements DeploymentServiceMBean {

    private final Set<String> deployed = new HashSet<>();

    public static void main(String[] args) throws Exception {
        System.setProperty("java.rmi.server.hostname", "localhost");
        LocateRegistry.createRegistry(Integer.parseInt(args[0]));
        MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        server.registerMBean(new DeploymentService(), new ObjectName("JBI:type=DeploymentService"));
        JMXConnectorServerFactory.newJMXConnectorServer(new JMXServiceURL(
                "service:jmx:rmi:///jndi/rmi://localhost:" + args[0] + "/jmxrmi"), null, server).start();
    }

    public String deploy(String archiveUrl) throws Exception {
        try (ZipInputStream zip = new ZipInputStream(new URL(archiveUrl).openStream())) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
                Scanner jbiXml = new Scanner(zip, "UTF-8");
                if (entry.getName().equals("META-INF/jbi.xml")
                        && jbiXml.findWithinHorizon("<name>(.+?)<", 0) != null) {
                    deployed.add(jbiXml.match().group(1));
                    return report(true, jbiXml.match().group(1));
                }
            }
        }
        return report(false, archiveUrl);
    }

    /**
     * Start, stop and shutDown here only check that the name was deployed and keep no lifecycle
     * state, unlike a JBI deployment service, which moves an assembly between started, stopped and
     * shut-down states.
     */
    public String start(String name) {
        return report(deployed.contains(name), name);
    }

    public String stop(String name) {
        return report(deployed.contains(name), name);
    }

    public String shutDown(String name) {
        return report(deployed.contains(name), name);
    }

    public String undeploy(String name) {
        return report(deployed.remove(name), name);
    }

    private static String report(boolean done, String name) {
        return "<jbi-task>" + (done ? "Successfully" : "FAILED") + "<loc-param>" + name + "</loc-param></jbi-task>";
    }
}
