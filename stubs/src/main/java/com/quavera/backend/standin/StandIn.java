// Stand-in for the host back end: deploys native modules, hands them the host's calls (AOM) and config,
// and serves the back end API, the data API and the modules' own REST over HTTP.
package com.quavera.backend.standin;

import com.quavera.backend.rest.QuaveraRequestUser;
import com.quavera.backend.rest.QuaveraSession;
import com.quavera.nativemodule.IModule;
import com.quavera.nativemodule.Request;
import com.sun.jersey.api.container.httpserver.HttpServerFactory;
import com.sun.jersey.api.core.DefaultResourceConfig;
import com.sun.jersey.core.util.Base64;
import com.sun.jersey.spi.container.ContainerRequest;
import com.sun.jersey.spi.container.ContainerRequestFilter;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.PathSegment;
import javax.ws.rs.core.Response;

public final class StandIn {
    public static final StandInAOM AOM = new StandInAOM();
    public static final ConfigProxy CONFIG = new ConfigProxy();

    private static final Map<String, IModule> MODULES = Collections.synchronizedMap(new LinkedHashMap<>());
    private static final ThreadLocal<Request> CURRENT = new ThreadLocal<>();
    private static HttpServer server;
    private static ExecutorService executor;

    private StandIn() {
    }

    /** Deploys the modules named by their classes, starts the server and undeploys them on shutdown. */
    public static void main(String[] moduleClassNames) throws Exception {
        deploy(moduleClassNames);
        String baseUri = start(Integer.parseInt(setting("port", "8080")));
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            stop();
            undeployAll();
        }));
        System.out.println("Stand-in back end serves " + baseUri + " with modules " + MODULES.keySet());
    }

    /** Settings are system properties standin.port, .customer, .email, .password and .config. */
    static String setting(String name, String defaultValue) {
        return System.getProperty("standin." + name, defaultValue);
    }

    public static void deploy(String... moduleClassNames) throws Exception {
        for (String className : moduleClassNames) {
            Class<?> moduleClass = Class.forName(className);
            IModule module = (IModule) moduleClass.getDeclaredConstructor().newInstance();
            setStaticField(moduleClass, "AOM", AOM);
            setStaticField(moduleClass, "APP_CONFIG_PROXY", CONFIG);
            MODULES.put(moduleClass.getSimpleName(), module);
            BackendApi.deployed(moduleClass);
            module.onDeploy();
        }
    }

    private static void setStaticField(Class<?> moduleClass, String name, Object value) throws Exception {
        try {
            Field field = moduleClass.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (NoSuchFieldException e) {
            // the module does not call back into the host through this field
        }
    }

    public static void undeployAll() {
        List<IModule> modules = new ArrayList<>(MODULES.values());
        Collections.reverse(modules);
        modules.forEach(IModule::onUndeploy);
        MODULES.clear();
    }

    static IModule module(String name) {
        return MODULES.get(name);
    }

    static List<Class<?>> moduleClasses() {
        synchronized (MODULES) {
            List<Class<?>> classes = new ArrayList<>();
            MODULES.values().forEach(module -> classes.add(module.getClass()));
            return classes;
        }
    }

    /** Starts HTTP on 127.0.0.1; a thread pool serves the calls, since a crawl calls back into the server. */
    public static String start(int port) throws Exception {
        DefaultResourceConfig config = new DefaultResourceConfig(BackendApi.class, BackendApi.Apps.class,
                DataApi.class, StandInAOM.ExceptionMapper.class);
        config.getFeatures().put(DefaultResourceConfig.FEATURE_DISABLE_WADL, true);
        config.getContainerRequestFilters().add(new CallFilter());
        String baseUri = "http://127.0.0.1:" + port + "/yambas/rest/";
        server = HttpServerFactory.create(baseUri, config);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return baseUri;
    }

    public static void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** @return the request of the current call */
    public static Request currentRequest() {
        return CURRENT.get();
    }

    /** Checks HTTP Basic against the account and sets the request and session of the call. */
    static class CallFilter implements ContainerRequestFilter {
        @Override
        public ContainerRequest filter(ContainerRequest request) {
            String[] credentials = credentials(request.getHeaderValue("Authorization"));
            if (credentials == null || !credentials[0].equals(setting("email", "admin@localhost"))
                    || !credentials[1].equals(setting("password", "admin"))) {
                throw new WebApplicationException(Response.status(Response.Status.UNAUTHORIZED)
                        .header("WWW-Authenticate", "Basic").build());
            }
            List<PathSegment> segments = request.getPathSegments();
            String app = null;
            if (segments.size() > 1 && "apps".equals(segments.get(0).getPath())) {
                app = segments.get(1).getPath();
            } else if (segments.size() > 3 && "modules".equals(segments.get(0).getPath())
                    && "spec".equals(segments.get(3).getPath())) {
                app = segments.get(2).getPath();
            }
            String system = request.getHeaderValue("X-quavera-system");
            system = system == null || system.isEmpty() ? "LIVE" : system;
            CURRENT.set(new Request(app, system, credentials[0], credentials[1]));
            QuaveraSession.begin(new QuaveraRequestUser(credentials[0]), app, system);
            return request;
        }

        private static String[] credentials(String header) {
            if (header == null || !header.startsWith("Basic ")) {
                return null;
            }
            String decoded = new String(Base64.decode(header.substring(6).trim()), StandardCharsets.UTF_8);
            int colon = decoded.indexOf(':');
            return colon < 0 ? null : new String[] {decoded.substring(0, colon), decoded.substring(colon + 1)};
        }
    }
}
