// Stand-in for the host back end: the record the host keeps for an object of model Kb of module B.
package com.quavera.backend.modules.b;

import java.util.Date;
import java.util.UUID;

public class Kb {
    private final String id = UUID.randomUUID().toString();
    private final Date lastModifiedAt = new Date();
    private String foreignId;
    private String ownerUserName;
    private String applicationName;

    public String getId() {
        return id;
    }

    public String getForeignId() {
        return foreignId;
    }

    public void setForeignId(String foreignId) {
        this.foreignId = foreignId;
    }

    public Date getLastModifiedAt() {
        return lastModifiedAt;
    }

    public String getOwnerUserName() {
        return ownerUserName;
    }

    public void setOwnerUserName(String ownerUserName) {
        this.ownerUserName = ownerUserName;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }
}
