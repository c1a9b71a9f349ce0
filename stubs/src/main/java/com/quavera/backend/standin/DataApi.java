// Stand-in for the host back end: the data API of a model. A transient model's calls go to the hooks
// that its @Model names; the objects of other models are kept in the stand-in's store. Objects are
// read and written as JSON through their getters and setters.
package com.quavera.backend.standin;

import com.quavera.nativemodule.AbstractClientDataModel;
import com.quavera.nativemodule.IModelHooksTransient;
import com.quavera.nativemodule.IModel;
import com.quavera.nativemodule.Model;
import com.quavera.nativemodule.Request;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Instant;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import org.json.JSONArray;
import org.json.JSONObject;

@Path("apps/{app}/models/{module}/{model}")
@Produces(MediaType.APPLICATION_JSON)
public class DataApi {
    private static final List<String> HOST_GETTERS = Arrays.asList("getId", "getForeignId", "getApplicationName",
            "getLastModifiedAt", "getModuleName", "getModelName", "getClass");

    @PathParam("app")
    private String app;
    @PathParam("module")
    private String module;
    @PathParam("model")
    private String model;

    private boolean isTransient() {
        return StandInAOM.modelClass(module, model).getAnnotation(Model.class).isTransient();
    }

    private IModelHooksTransient<Object> hooks() {
        return StandInAOM.transientHooks(app, module, model);
    }

    private AbstractClientDataModel newObject() {
        return (AbstractClientDataModel) StandIn.AOM.createObject(app, module, model, StandIn.currentRequest());
    }

    private AbstractClientDataModel stored(String id) {
        IModel<?>[] found = StandIn.AOM.findByNames(app, module, model, "id==\"" + id + "\"", StandIn.currentRequest());
        if (found.length == 0) {
            throw new WebApplicationException(Response.Status.NOT_FOUND);
        }
        return (AbstractClientDataModel) found[0];
    }

    private static String query(String q, Integer limit, Integer offset) {
        String query = q == null ? "" : q;
        query += limit == null ? "" : " limit " + limit;
        return query + (offset == null ? "" : " offset " + offset);
    }

    @GET
    public String getAll(@QueryParam("q") String q, @QueryParam("limit") Integer limit,
            @QueryParam("offset") Integer offset) {
        Request r = StandIn.currentRequest();
        JSONArray result = new JSONArray();
        if (isTransient()) {
            List<Object> objects = hooks().doGetAll(query(q, limit, offset), r);
            for (Object obj : objects == null ? List.of() : objects) {
                result.put(toJson(obj));
            }
        } else {
            List<IModel<?>> objects = Arrays.asList(StandIn.AOM.findByNames(app, module, model, q, r));
            int from = Math.min(offset == null ? 0 : offset, objects.size());
            int to = limit == null ? objects.size() : Math.min(from + limit, objects.size());
            objects.subList(from, to).forEach(obj -> result.put(toJson(obj)));
        }
        return result.toString();
    }

    @GET
    @Path("count")
    @Produces(MediaType.TEXT_PLAIN)
    public String count(@QueryParam("q") String q) {
        Request r = StandIn.currentRequest();
        if (isTransient()) {
            return String.valueOf(hooks().doCountAll(q == null ? "" : q, r));
        }
        return String.valueOf(StandIn.AOM.findByNames(app, module, model, q, r).length);
    }

    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    public Response post(String body, @Context UriInfo uriInfo) {
        AbstractClientDataModel obj = newObject();
        fromJson(obj, new JSONObject(body));
        String id;
        if (isTransient()) {
            id = hooks().doPost(obj, StandIn.currentRequest());
        } else {
            obj.save();
            id = obj.getId();
        }
        return Response.created(uriInfo.getAbsolutePathBuilder().path(id).build()).build();
    }

    @GET
    @Path("{id}")
    public String get(@PathParam("id") String id) {
        Object obj = isTransient() ? hooks().doGet(id, StandIn.currentRequest()) : stored(id);
        if (obj == null) {
            throw new WebApplicationException(Response.Status.NOT_FOUND);
        }
        return toJson(obj).toString();
    }

    @PUT
    @Path("{id}")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response put(@PathParam("id") String id, String body) {
        if (isTransient()) {
            AbstractClientDataModel obj = newObject();
            obj.setForeignId(id);
            fromJson(obj, new JSONObject(body));
            hooks().doPut(obj, StandIn.currentRequest());
        } else {
            AbstractClientDataModel obj = stored(id);
            fromJson(obj, new JSONObject(body));
            obj.save();
        }
        return Response.noContent().build();
    }

    @DELETE
    @Path("{id}")
    public Response delete(@PathParam("id") String id) {
        if (isTransient()) {
            hooks().doDelete(id, StandIn.currentRequest());
        } else {
            stored(id).delete();
        }
        return Response.noContent().build();
    }

    /** The host's fields of the object, then one entry per getter of the model class and its parents. */
    static JSONObject toJson(Object obj) {
        AbstractClientDataModel dataModel = (AbstractClientDataModel) obj;
        JSONObject json = new JSONObject();
        json.putOpt("id", dataModel.getId());
        json.putOpt("foreignId", dataModel.getForeignId());
        json.putOpt("applicationName", dataModel.getApplicationName());
        json.putOpt("lastModifiedAt", dataModel.getLastModifiedAt() == null ? null : dataModel.getLastModifiedAt().getTime());
        for (Class<?> c = obj.getClass(); c != AbstractClientDataModel.class; c = c.getSuperclass()) {
            for (Method getter : c.getDeclaredMethods()) {
                String name = getter.getName();
                if (name.startsWith("get") && name.length() > 3 && getter.getParameterCount() == 0
                        && Modifier.isPublic(getter.getModifiers()) && !Modifier.isStatic(getter.getModifiers())
                        && !HOST_GETTERS.contains(name)) {
                    try {
                        json.put(name.substring(3, 4).toLowerCase() + name.substring(4),
                                jsonValue(getter.invoke(obj)));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return json;
    }

    private static Object jsonValue(Object value) {
        if (value == null) {
            return JSONObject.NULL;
        } else if (value instanceof Date) {
            return ((Date) value).getTime();
        } else if (value instanceof AbstractClientDataModel) {
            return toJson(value);
        } else if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            ((Collection<?>) value).forEach(element -> array.put(jsonValue(element)));
            return array;
        } else if (value instanceof Map) {
            JSONObject object = new JSONObject();
            ((Map<?, ?>) value).forEach((key, element) -> object.put(String.valueOf(key), jsonValue(element)));
            return object;
        }
        return value;
    }

    /** Calls the setter of each key; a key without a setter is left out. */
    static void fromJson(Object obj, JSONObject json) {
        for (String key : json.keySet()) {
            String setterName = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
            for (Method setter : obj.getClass().getMethods()) {
                if (setter.getName().equals(setterName) && setter.getParameterCount() == 1) {
                    try {
                        setter.invoke(obj, javaValue(json.get(key), setter.getParameterTypes()[0]));
                    } catch (ReflectiveOperationException | RuntimeException e) {
                        throw new WebApplicationException(Response.status(Response.Status.BAD_REQUEST)
                                .entity("Bad value for " + key + ": " + e).build());
                    }
                    break;
                }
            }
        }
    }

    private static Object javaValue(Object value, Class<?> type) {
        if (value == JSONObject.NULL) {
            return null;
        } else if (value instanceof Number && (type == Long.class || type == long.class)) {
            return ((Number) value).longValue();
        } else if (value instanceof Number && (type == Integer.class || type == int.class)) {
            return ((Number) value).intValue();
        } else if (value instanceof Number && (type == Double.class || type == double.class)) {
            return ((Number) value).doubleValue();
        } else if (type == Date.class) {
            return value instanceof Number ? new Date(((Number) value).longValue())
                    : Date.from(Instant.parse(value.toString()));
        } else if (type == String.class) {
            return value.toString();
        } else if (value instanceof JSONArray) {
            return ((JSONArray) value).toList();
        } else if (value instanceof JSONObject) {
            return ((JSONObject) value).toMap();
        }
        return value;
    }
}
