// Stand-in for the host back end: base class of every model class. It keeps the host's data of the
// object (ids, app, last change), stores the object and its references in the stand-in's store, and
// logs and throws through the host. The public field model stands for the record the host keeps
// behind each object; here that is the object itself.
package com.quavera.nativemodule;

import com.quavera.backend.model.core.DynamicWrapper;
import com.quavera.backend.model.core.ResourceWrapper;
import com.quavera.backend.standin.StandIn;

import java.util.Date;
import java.util.List;

public abstract class AbstractClientDataModel {
    public final Object model = this;

    private String id;
    private String foreignId;
    private String applicationName;
    private Date lastModifiedAt;

    public abstract String getModuleName();

    public abstract String getModelName();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getForeignId() {
        return foreignId;
    }

    public void setForeignId(String foreignId) {
        this.foreignId = foreignId;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public Date getLastModifiedAt() {
        return lastModifiedAt;
    }

    public void setLastModifiedAt(Date lastModifiedAt) {
        this.lastModifiedAt = lastModifiedAt;
    }

    public void log(String message) {
        StandIn.AOM.log(applicationName, message);
    }

    public void logError(String message) {
        StandIn.AOM.logError(applicationName, message);
    }

    public void logError(Throwable error) {
        StandIn.AOM.logError(applicationName, error);
    }

    public void throwException(String message) {
        StandIn.AOM.throwException(applicationName, message);
    }

    /** Stores the object; a new object gets its id here. */
    public void save() {
        StandIn.AOM.save(this);
    }

    public void delete() {
        StandIn.AOM.delete(this);
    }

    /** @return the stored objects of the class that this object references under the name */
    public <T> List<T> loadReferences(String referenceName, Class<T> referencedClass) {
        return StandIn.AOM.loadReferences(this, referenceName, referencedClass);
    }

    /** Stores the referenced object, if it is new, and the reference to it. */
    public void addReference(String referenceName, Object referencedObject) {
        StandIn.AOM.addReference(this, referenceName, (AbstractClientDataModel) referencedObject);
    }

    public void removeReference(String referenceName, Object referencedObject) {
        StandIn.AOM.removeReference(this, referenceName, (AbstractClientDataModel) referencedObject);
    }

    public void setMethods(DynamicWrapper methods) {
    }

    public void setResourceMethods(ResourceWrapper resourceMethods) {
    }
}
