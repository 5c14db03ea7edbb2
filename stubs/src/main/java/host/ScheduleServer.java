// Stand-in for the Spectrum platform's container, which creates the module's classes: it creates the platform's
// stand-ins, joins the schedule module's classes through their setters, deploys the stored schedules as the
// platform does at startup, and serves SchedulerService on localhost with Jersey, JSON by Jackson.
// Settings (system properties): port (8080), store (target/schedules.ser), user (the OS user).
package host;

import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;
import com.pb.spectrum.api.persistence.EntityManager;
import com.pb.spectrum.api.scheduling.ProductScheduleManager;
import com.pb.spectrum.api.security.ProductSecurityManager;
import com.pb.spectrum.profiling.config.ProfilerConfigurationProvider;
import com.pb.spectrum.profiling.runtime.ProfileRunConfigurationProvider;
import com.pb.spectrum.profiling.schedule.ScheduleManagerImpl;
import com.pb.spectrum.profiling.schedule.ScheduleRuntimeManager;
import com.pb.spectrum.profiling.schedule.SchedulerCallback;
import com.pb.spectrum.profiling.schedule.deployable.ScheduleDeployableFactory;
import com.pb.spectrum.profiling.schedule.deployable.ScheduleDeploymentManagerImpl;
import com.pb.spectrum.profiling.schedule.persistence.SchedulePersistenceManagerImpl;
import com.pb.spectrum.profiling.schedule.ws.SchedulerService;
import com.pb.spectrum.scorecard.manager.ScorecardConfigurationManager;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URI;

import javax.ws.rs.ext.RuntimeDelegate;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.glassfish.jersey.server.ResourceConfig;
import org.quartz.SchedulerException;

public class ScheduleServer {
    private static final Log log = LogFactory.getLog(ScheduleServer.class);

    private final ProductScheduleManager productScheduleManager;
    private final HttpServer server;

    private ScheduleServer(File store, int port, String user) throws Exception {
        EntityManager entityManager = new EntityManager(store);
        ProductSecurityManager securityManager = new ProductSecurityManager(user);
        productScheduleManager = new ProductScheduleManager();

        SchedulePersistenceManagerImpl schedulePersistenceManager = new SchedulePersistenceManagerImpl();
        schedulePersistenceManager.setEntityManager(entityManager);
        schedulePersistenceManager.initialize();

        SchedulerCallback schedulerCallback = new SchedulerCallback();
        schedulerCallback.setProductScheduleManager(productScheduleManager);
        schedulerCallback.setProfilerRunConfigurationProvider(new ProfileRunConfigurationProvider());
        schedulerCallback.setProfilerConfigurationProvider(new ProfilerConfigurationProvider());
        schedulerCallback.setSchedulePersistenceManager(schedulePersistenceManager);
        schedulerCallback.setScorecardConfigurationManager(new ScorecardConfigurationManager());
        productScheduleManager.registerCallback("PROF.SchedulerCallback", schedulerCallback);

        ScheduleRuntimeManager scheduleRuntimeManager = new ScheduleRuntimeManager();
        scheduleRuntimeManager.setProductScheduleManager(productScheduleManager);
        scheduleRuntimeManager.setSchedulerCallback(schedulerCallback);

        ScheduleManagerImpl scheduleManager = new ScheduleManagerImpl();
        scheduleManager.setProductSecurityManager(securityManager);
        scheduleManager.setSecurityManager(securityManager);
        scheduleManager.setSchedulePersistenceManager(schedulePersistenceManager);
        scheduleManager.setScheduleProvider(scheduleRuntimeManager);
        scheduleManager.initialize();

        ScheduleDeploymentManagerImpl scheduleDeploymentManager = new ScheduleDeploymentManagerImpl();
        scheduleDeploymentManager.setScheduleManager(scheduleManager);
        ScheduleDeployableFactory deployableFactory = new ScheduleDeployableFactory();
        if (scheduleDeploymentManager.accepts(deployableFactory)) {
            scheduleDeploymentManager.deploy(deployableFactory);
        }

        SchedulerService schedulerService = new SchedulerService();
        schedulerService.setScheduleManager(scheduleManager);
        ResourceConfig resourceConfig = new ResourceConfig().register(schedulerService).register(JacksonJsonProvider.class);
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", RuntimeDelegate.getInstance().createEndpoint(resourceConfig, HttpHandler.class));
        server.start();
    }

    /**
     * Starts the module on this store file and port (0: any free one), as main does.
     */
    public static ScheduleServer start(File store, int port, String user) throws Exception {
        return new ScheduleServer(store, port, user);
    }

    public URI getUri() {
        return URI.create("http://localhost:" + server.getAddress().getPort() + "/");
    }

    public void stop() throws SchedulerException {
        server.stop(0);
        productScheduleManager.shutdown();
    }

    public static void main(String[] args) throws Exception {
        ScheduleServer scheduleServer = start(new File(System.getProperty("store", "target/schedules.ser")),
                Integer.getInteger("port", 8080), System.getProperty("user", System.getProperty("user.name")));
        log.info("Serving the schedule service at " + scheduleServer.getUri() + "schedule");
        Thread.currentThread().join();
    }
}
