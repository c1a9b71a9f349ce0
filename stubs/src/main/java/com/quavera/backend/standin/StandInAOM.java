// Stand-in for the host back end: the calls modules make back into the host. Objects are kept in memory,
// keyed by id; a query in the host's form (a=="x" AND b=="y") compares the objects' getter values.
package com.quavera.backend.standin;

import com.quavera.nativemodule.AbstractClientDataModel;
import com.quavera.nativemodule.IModel;
import com.quavera.nativemodule.IModelHooksTransient;
import com.quavera.nativemodule.IStaticMethods;
import com.quavera.nativemodule.Level;
import com.quavera.nativemodule.Model;
import com.quavera.nativemodule.Request;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

public class StandInAOM implements IStaticMethods {
    private static final Pattern CONDITION = Pattern.compile("\\s*(\\w+)\\s*==\\s*\"(.*)\"\\s*");

    private final Map<String, AbstractClientDataModel> objects = new LinkedHashMap<>();
    private final Map<String, List<String>> references = new HashMap<>();
    private final AtomicLong nextId = new AtomicLong(1);

    /** Thrown by throwException; the REST layer answers with its status and message. */
    public static class AOMException extends RuntimeException {
        private final int status;

        public AOMException(int status, String message) {
            super(message);
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    @Provider
    public static class ExceptionMapper implements javax.ws.rs.ext.ExceptionMapper<AOMException> {
        @Override
        public Response toResponse(AOMException e) {
            return Response.status(e.getStatus()).entity(String.valueOf(e.getMessage()))
                    .type(MediaType.TEXT_PLAIN).build();
        }
    }

    @Override
    public void log(String appName, String message) {
        System.out.println("[" + appName + "] " + message);
    }

    @Override
    public void log(String appName, String message, boolean async) {
        log(appName, message);
    }

    @Override
    public void log(Level level, String message) {
        System.out.println("[" + level + "] " + message);
    }

    @Override
    public void logError(String appName, String message) {
        System.err.println("[" + appName + "] ERROR " + message);
    }

    @Override
    public void logError(String appName, Throwable error) {
        System.err.println("[" + appName + "] ERROR " + error);
    }

    @Override
    public void logError(String appName, Throwable error, boolean async) {
        logError(appName, error);
    }

    @Override
    public void throwException(String appName, String message) {
        throw new AOMException(500, message);
    }

    @Override
    public void throwException(int status, String message) {
        throw new AOMException(status, message);
    }

    /** @return the model class that the host's package convention names */
    public static Class<?> modelClass(String moduleName, String modelName) {
        try {
            return Class.forName("com.quavera.nativemodule." + moduleName.toLowerCase() + "." + modelName);
        } catch (ClassNotFoundException e) {
            throw new AOMException(404, "No model " + modelName + " in module " + moduleName);
        }
    }

    @Override
    public IModel<?> createObject(String appName, String moduleName, String modelName, Request r) {
        try {
            AbstractClientDataModel obj = (AbstractClientDataModel) modelClass(moduleName, modelName)
                    .getDeclaredConstructor().newInstance();
            obj.setApplicationName(appName);
            return (IModel<?>) obj;
        } catch (ReflectiveOperationException e) {
            throw new AOMException(500, "Cannot create " + moduleName + "." + modelName + ": " + e);
        }
    }

    /** @return the transient hooks that the model's annotation names, set to a new object of the model */
    @SuppressWarnings("unchecked")
    static IModelHooksTransient<Object> transientHooks(String appName, String moduleName, String modelName) {
        Model model = modelClass(moduleName, modelName).getAnnotation(Model.class);
        try {
            IModelHooksTransient<Object> hooks = (IModelHooksTransient<Object>) Class
                    .forName(model.hooksClassNameTransient()).getDeclaredConstructor().newInstance();
            hooks.setCallingModel(StandIn.AOM.createObject(appName, moduleName, modelName, null));
            return hooks;
        } catch (ReflectiveOperationException e) {
            throw new AOMException(500, "Cannot create the hooks of " + modelName + ": " + e);
        }
    }

    @Override
    public IModel<?> findByForeignId(String appName, String foreignId, String moduleName, String modelName, Request r) {
        return (IModel<?>) transientHooks(appName, moduleName, modelName).doGet(foreignId, r);
    }

    @Override
    public synchronized IModel<?>[] findByNames(String appName, String moduleName, String modelName, String query,
            Request r) {
        List<IModel<?>> found = new ArrayList<>();
        for (AbstractClientDataModel obj : objects.values()) {
            if (Objects.equals(appName, obj.getApplicationName()) && moduleName.equals(obj.getModuleName())
                    && modelName.equals(obj.getModelName()) && matches(obj, query)) {
                found.add((IModel<?>) obj);
            }
        }
        return found.toArray(new IModel<?>[0]);
    }

    private static boolean matches(AbstractClientDataModel obj, String query) {
        if (query == null || query.trim().isEmpty()) {
            return true;
        }
        for (String condition : query.split(" AND ")) {
            Matcher matcher = CONDITION.matcher(condition);
            if (!matcher.matches()) {
                throw new AOMException(400, "Query not understood: " + condition);
            }
            String name = matcher.group(1);
            try {
                Object value = obj.getClass().getMethod("get" + Character.toUpperCase(name.charAt(0))
                        + name.substring(1)).invoke(obj);
                if (value == null || !value.toString().equals(matcher.group(2))) {
                    return false;
                }
            } catch (ReflectiveOperationException e) {
                return false;
            }
        }
        return true;
    }

    public synchronized void save(AbstractClientDataModel obj) {
        if (obj.getId() == null) {
            obj.setId(String.valueOf(nextId.getAndIncrement()));
        }
        obj.setLastModifiedAt(new Date());
        objects.put(obj.getId(), obj);
    }

    public synchronized void delete(AbstractClientDataModel obj) {
        objects.remove(obj.getId());
        references.keySet().removeIf(key -> key.startsWith(obj.getId() + "/"));
    }

    public synchronized <T> List<T> loadReferences(AbstractClientDataModel owner, String referenceName,
            Class<T> referencedClass) {
        List<T> result = new ArrayList<>();
        for (String id : references.getOrDefault(owner.getId() + "/" + referenceName, new ArrayList<>())) {
            Object referenced = objects.get(id);
            if (referencedClass.isInstance(referenced)) {
                result.add(referencedClass.cast(referenced));
            }
        }
        return result;
    }

    public synchronized void addReference(AbstractClientDataModel owner, String referenceName,
            AbstractClientDataModel referenced) {
        if (owner.getId() == null || !objects.containsKey(owner.getId())) {
            save(owner);
        }
        if (referenced.getId() == null || !objects.containsKey(referenced.getId())) {
            save(referenced);
        }
        references.computeIfAbsent(owner.getId() + "/" + referenceName, key -> new ArrayList<>())
                .add(referenced.getId());
    }

    public synchronized void removeReference(AbstractClientDataModel owner, String referenceName,
            AbstractClientDataModel referenced) {
        references.getOrDefault(owner.getId() + "/" + referenceName, new ArrayList<>()).remove(referenced.getId());
    }
}
