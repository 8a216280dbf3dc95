// Stand-in for a JBI container: the interface of DeploymentService.
package jbi;

public interface DeploymentServiceMBean {
    String deploy(String archiveUrl) throws Exception;
    String start(String name);
    String stop(String name);
    String shutDown(String name);
    String undeploy(String name);
}
