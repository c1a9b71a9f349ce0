// Stand-in for the host back end: the back end API that the crawler calls (modules, their meta models
// and attributes, apps of the customer), kept in memory, and the modules' own REST resources under
// modules/{module}/{app}/spec.
package com.quavera.backend.standin;

import com.quavera.nativemodule.IModule;
import com.quavera.nativemodule.Model;
import com.quavera.nativemodule.Status;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.core.UriInfo;

import org.json.JSONArray;
import org.json.JSONObject;

@Path("modules")
@Produces(MediaType.APPLICATION_JSON)
public class BackendApi {
    /** Modules by name: JSON with name, releaseState, moduleStatus and metaModels (by id). */
    private static final Map<String, JSONObject> MODULES = new LinkedHashMap<>();
    /** Apps of the customer by name: JSON with name, applicationStatus and usedModules. */
    private static final Map<String, JSONObject> APPS = new LinkedHashMap<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    /** Registers a deployed module, released and deployed, with a meta model for each of its @Model classes. */
    static synchronized void deployed(Class<?> moduleClass) throws Exception {
        JSONObject module = newModule(moduleClass.getSimpleName());
        module.put("releaseState", "RELEASED");
        module.put("moduleStatus", new JSONObject().put("LIVE", "DEPLOYED"));
        String packagePath = moduleClass.getPackage().getName().replace('.', '/');
        File location = new File(moduleClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<String> classNames = new ArrayList<>();
        if (location.isDirectory()) {
            File[] files = new File(location, packagePath).listFiles();
            for (File file : files == null ? new File[0] : files) {
                classNames.add(packagePath + "/" + file.getName());
            }
        } else {
            try (JarFile jar = new JarFile(location)) {
                for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements();) {
                    classNames.add(entries.nextElement().getName());
                }
            }
        }
        for (String name : classNames) {
            if (name.startsWith(packagePath + "/") && name.endsWith(".class") && !name.contains("$")
                    && name.indexOf('/', packagePath.length() + 1) < 0) {
                Class<?> candidate = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'));
                Model model = candidate.getAnnotation(Model.class);
                if (model != null && model.moduleName().equals(moduleClass.getSimpleName())) {
                    addMetaModel(module, candidate.getSimpleName());
                }
            }
        }
    }

    /** @return a snapshot of the module's JSON, or null when there is no such module */
    public static synchronized JSONObject module(String name) {
        JSONObject module = MODULES.get(name);
        return module == null ? null : new JSONObject(module.toString());
    }

    /** @return a snapshot of the app's JSON, or null when there is no such app */
    public static synchronized JSONObject app(String name) {
        JSONObject app = APPS.get(name);
        return app == null ? null : new JSONObject(app.toString());
    }

    private static JSONObject newModule(String name) {
        JSONObject module = new JSONObject().put("name", name).put("releaseState", "UNRELEASED")
                .put("moduleStatus", new JSONObject()).put("metaModels", new JSONObject());
        MODULES.put(name, module);
        return module;
    }

    private static JSONObject addMetaModel(JSONObject module, String name) {
        String id = String.valueOf(NEXT_ID.getAndIncrement());
        JSONObject metaModel = new JSONObject().put("id", id).put("name", name).put("attributes", new JSONObject());
        module.getJSONObject("metaModels").put(id, metaModel);
        return metaModel;
    }

    private static JSONObject existingModule(String name) {
        JSONObject module = MODULES.get(name);
        if (module == null) {
            throw new WebApplicationException(Response.status(Response.Status.NOT_FOUND).entity("No module " + name)
                    .build());
        }
        return module;
    }

    private static JSONObject metaModel(String module, String id) {
        JSONObject metaModel = existingModule(module).getJSONObject("metaModels").optJSONObject(id);
        if (metaModel == null) {
            throw new WebApplicationException(Response.Status.NOT_FOUND);
        }
        return metaModel;
    }

    private static JSONObject attribute(String module, String id, String attributeId) {
        JSONObject attribute = metaModel(module, id).getJSONObject("attributes").optJSONObject(attributeId);
        if (attribute == null) {
            throw new WebApplicationException(Response.Status.NOT_FOUND);
        }
        return attribute;
    }

    private static void merge(JSONObject target, String body) {
        JSONObject changes = new JSONObject(body);
        for (String key : changes.keySet()) {
            target.put(key, changes.get(key));
        }
    }

    private static Response conflict(String message) {
        return Response.status(Response.Status.CONFLICT).entity(message).build();
    }

    @POST
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    public Response createModule(@FormParam("moduleName") String moduleName,
            @FormParam("description") String description, @Context UriInfo uriInfo) {
        synchronized (BackendApi.class) {
            if (MODULES.containsKey(moduleName)) {
                return conflict("Module " + moduleName + " exists");
            }
            newModule(moduleName).put("description", description);
        }
        return Response.created(uriInfo.getAbsolutePathBuilder().path(moduleName).build()).build();
    }

    @GET
    @Path("{module}")
    public String getModule(@PathParam("module") String module) {
        synchronized (BackendApi.class) {
            JSONObject json = new JSONObject(existingModule(module).toString());
            json.remove("metaModels");
            return json.toString();
        }
    }

    @PUT
    @Path("{module}")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response updateModule(@PathParam("module") String module, String body) {
        synchronized (BackendApi.class) {
            merge(existingModule(module), body);
            return Response.ok().build();
        }
    }

    @DELETE
    @Path("{module}")
    public Response deleteModule(@PathParam("module") String module) {
        synchronized (BackendApi.class) {
            existingModule(module);
            MODULES.remove(module);
            return Response.noContent().build();
        }
    }

    @POST
    @Path("{module}/logo")
    public Response postLogo(@PathParam("module") String module, byte[] logo) {
        synchronized (BackendApi.class) {
            existingModule(module).put("hasLogo", logo.length > 0);
            return Response.noContent().build();
        }
    }

    @GET
    @Path("{module}/metamodels")
    public String getMetaModels(@PathParam("module") String module) {
        synchronized (BackendApi.class) {
            JSONArray result = new JSONArray();
            JSONObject metaModels = existingModule(module).getJSONObject("metaModels");
            for (String id : metaModels.keySet()) {
                result.put(new JSONObject().put("id", id).put("name", metaModels.getJSONObject(id).getString("name")));
            }
            return result.toString();
        }
    }

    @POST
    @Path("{module}/metamodels")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    public Response createMetaModel(@PathParam("module") String module,
            @FormParam("metaModelName") String metaModelName, @Context UriInfo uriInfo) {
        String id;
        synchronized (BackendApi.class) {
            JSONObject metaModels = existingModule(module).getJSONObject("metaModels");
            for (String existing : metaModels.keySet()) {
                if (metaModels.getJSONObject(existing).getString("name").equals(metaModelName)) {
                    return conflict("Meta model " + metaModelName + " exists");
                }
            }
            id = addMetaModel(MODULES.get(module), metaModelName).getString("id");
        }
        return Response.created(uriInfo.getBaseUriBuilder().path("modules").path(module).path("metamodels").path(id)
                .build()).build();
    }

    @PUT
    @Path("{module}/metamodels/{id}")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response updateMetaModel(@PathParam("module") String module, @PathParam("id") String id,
            String body) {
        synchronized (BackendApi.class) {
            merge(metaModel(module, id), body);
            return Response.ok().build();
        }
    }

    @POST
    @Path("{module}/metamodels/{id}/parent")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    public Response setParent(@PathParam("module") String module, @PathParam("id") String id,
            @FormParam("parentMetaModelId") String parentMetaModelId) {
        synchronized (BackendApi.class) {
            metaModel(module, id).put("parentMetaModelId", parentMetaModelId);
            return Response.noContent().build();
        }
    }

    @POST
    @Path("{module}/metamodels/{id}/attributes")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    public Response createAttribute(@PathParam("module") String module, @PathParam("id") String id,
            @FormParam("attributeName") String attributeName, @FormParam("attributeType") String attributeType,
            @FormParam("refModelId") String refModelId, @Context UriInfo uriInfo) {
        String attributeId = String.valueOf(NEXT_ID.getAndIncrement());
        synchronized (BackendApi.class) {
            JSONObject attributes = metaModel(module, id).getJSONObject("attributes");
            for (String existing : attributes.keySet()) {
                if (attributes.getJSONObject(existing).getString("name").equals(attributeName)) {
                    return conflict("Attribute " + attributeName + " exists");
                }
            }
            JSONObject attribute = new JSONObject().put("id", attributeId).put("name", attributeName)
                    .put("isMandatory", false).put("isReference", refModelId != null);
            if (refModelId != null) {
                attribute.put("type", "Link").put("refModelHref", refModelHref(refModelId, uriInfo));
            } else {
                attribute.put("type", attributeType == null ? JSONObject.NULL : attributeType);
            }
            attributes.put(attributeId, attribute);
        }
        return Response.created(uriInfo.getAbsolutePathBuilder().path(attributeId).build()).build();
    }

    private static URI refModelHref(String refModelId, UriInfo uriInfo) {
        for (Map.Entry<String, JSONObject> module : MODULES.entrySet()) {
            if (module.getValue().getJSONObject("metaModels").has(refModelId)) {
                return uriInfo.getBaseUriBuilder().path("modules").path(module.getKey()).path("metamodels")
                        .path(refModelId).build();
            }
        }
        throw new WebApplicationException(Response.status(Response.Status.BAD_REQUEST)
                .entity("No meta model " + refModelId).build());
    }

    @GET
    @Path("{module}/metamodels/{id}/attributes/{attributeId}")
    public String getAttribute(@PathParam("module") String module, @PathParam("id") String id,
            @PathParam("attributeId") String attributeId) {
        synchronized (BackendApi.class) {
            return attribute(module, id, attributeId).toString();
        }
    }

    /** A link keeps its type Link: the crawler sends the referenced model's id as its type. */
    @PUT
    @Path("{module}/metamodels/{id}/attributes/{attributeId}")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response updateAttribute(@PathParam("module") String module, @PathParam("id") String id,
            @PathParam("attributeId") String attributeId, String body) {
        synchronized (BackendApi.class) {
            JSONObject attribute = attribute(module, id, attributeId);
            String type = attribute.optString("type");
            merge(attribute, body);
            if (attribute.getBoolean("isReference")) {
                attribute.put("type", type);
            }
            return Response.ok().build();
        }
    }

    @Path("{module}/{app}/spec")
    public Object moduleResource(@PathParam("module") String moduleName, @Context UriInfo uriInfo,
            @Context SecurityContext securityContext, @Context javax.ws.rs.core.Request request) {
        IModule module = StandIn.module(moduleName);
        Object resource = module == null ? null
                : module.getSpecificRestResource(uriInfo, null, securityContext, request);
        if (resource == null) {
            throw new WebApplicationException(Response.Status.NOT_FOUND);
        }
        return resource;
    }

    @Path("customers/{customer}/apps/{app}")
    @Produces(MediaType.APPLICATION_JSON)
    public static class Apps {
        private static JSONObject existingApp(String customer, String app) {
            if (!customer.equals(StandIn.setting("customer", "admin"))) {
                throw new WebApplicationException(Response.status(Response.Status.NOT_FOUND)
                        .entity("No customer " + customer).build());
            }
            JSONObject json = APPS.get(app);
            if (json == null) {
                throw new WebApplicationException(Response.status(Status.APPLICATION_NOT_FOUND.getStatusCode())
                        .entity(Status.APPLICATION_NOT_FOUND.getReasonPhrase()).build());
            }
            return json;
        }

        @GET
        public String getApp(@PathParam("customer") String customer, @PathParam("app") String app) {
            synchronized (BackendApi.class) {
                return existingApp(customer, app).toString();
            }
        }

        /** Creates the app or updates it; applicationStatus is merged per system. */
        @PUT
        @Consumes(MediaType.APPLICATION_JSON)
        public Response putApp(@PathParam("customer") String customer, @PathParam("app") String app, String body) {
            synchronized (BackendApi.class) {
                if (!APPS.containsKey(app)) {
                    APPS.put(app, new JSONObject().put("name", app).put("applicationStatus", new JSONObject())
                            .put("usedModules", new JSONArray()));
                }
                JSONObject json = existingApp(customer, app);
                JSONObject changes = body == null || body.isEmpty() ? new JSONObject() : new JSONObject(body);
                JSONObject status = changes.optJSONObject("applicationStatus");
                for (String system : status == null ? new JSONObject().keySet() : status.keySet()) {
                    json.getJSONObject("applicationStatus").put(system, status.get(system));
                }
                return Response.ok(json.toString()).build();
            }
        }

        @POST
        @Path("usedmodules")
        @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
        public Response addUsedModule(@PathParam("customer") String customer, @PathParam("app") String app,
                @FormParam("moduleName") String moduleName) {
            synchronized (BackendApi.class) {
                JSONArray usedModules = existingApp(customer, app).getJSONArray("usedModules");
                if (!usedModules.toList().contains(moduleName)) {
                    usedModules.put(moduleName);
                }
            }
            return Response.noContent().build();
        }
    }
}
