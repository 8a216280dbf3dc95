/*
 * Runs each Ant task's doTask and wraps any failure other than a BuildException in one, so the
 * build fails with the cause. Subclasses share one lazily opened JMX connection per execution,
 * which execute closes and clears however doTask ends.
 */
package org.ow2.petals.ant;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public abstract class AbstractJBIAntTask extends Task {

    private String host = "localhost";

    private int port = 1099;

    private JMXClient jmxClient;

    /** Does the task's work */
    public abstract void doTask() throws Exception;

    @Override
    public void execute() throws BuildException {
        try {
            doTask();
        } catch (BuildException e) {
            throw e;
        } catch (Exception e) {
            throw new BuildException(e);
        } finally {
            // Clearing the field lets a second execute on the same task instance connect afresh
            // instead of reusing a closed client.
            if (jmxClient != null) {
                jmxClient.close();
                jmxClient = null;
            }
        }
    }

    /** Connects to the JMX server on the first call */
    protected JMXClient getJMXClient() throws Exception {
        if (jmxClient == null) {
            jmxClient = new JMXClient(host, port);
        }
        return jmxClient;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
