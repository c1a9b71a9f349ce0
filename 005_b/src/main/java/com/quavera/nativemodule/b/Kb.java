package com.quavera.nativemodule.b;

import com.quavera.backend.model.core.DynamicWrapper;
import com.quavera.backend.model.core.ResourceWrapper;
import com.quavera.backend.model.core.external.ExternalCodebaseFactory;
import com.quavera.backend.model.core.external.IExternalCodebase;
import com.quavera.backend.rest.QuaveraRequest;
import com.quavera.backend.rest.QuaveraRequestUser;
import com.quavera.backend.rest.QuaveraSession;
import com.quavera.nativemodule.AbstractClientDataModel;
import com.quavera.nativemodule.AuthState;
import com.quavera.nativemodule.IModel;
import com.quavera.nativemodule.Model;
import com.quavera.nativemodule.UserRole;

import java.util.Date;

/**
 * Domain class for Module: B
*/
@Model(
        moduleName = Kb.MODULE_NAME,
        hooksClassNameTransient = "com.quavera.nativemodule.b.KbHooksTransient",
        hooksClassNameNonTransient = "com.quavera.nativemodule.b.KbHooksNonTransient",
        useOwnAuth = AuthState.YES,
        isTransient = false,
        requiredUserRoleCreate = UserRole.User,
        requiredUserRoleRead = UserRole.User,
        requiredUserRoleWrite = UserRole.Owner,
        restrictResourceAccess = false,
        allowedRolesCreate = {},
        allowedRolesRead = {},
        allowedRolesWrite = {},
        allowedRolesGrant = {})
public class Kb extends AbstractClientDataModel implements IModel<Kb>
{
	public static final String MODULE_NAME = "B";
	public static final String MODEL_NAME = "Kb";
    protected com.quavera.backend.modules.b.Kb model;

	/**
	 * Get the Module name. This is the same you have entered at QUAVERA->Modelgenerator module.
	*/
	@Override
	public String getModuleName()
	{
		return MODULE_NAME;
	}

	/**
	 * Get the Model name. This is the same you have entered at QUAVERA->Modelgenerator model.
	*/
	@Override
	public String getModelName()
	{
		return MODEL_NAME;
	}

	/**
	 * Returns the NativeModule Id.
	 * @return The NativeModule Id
	 */
	@Override
	public String getId()
	{
		// The backend id must already be set. Otherwise the call to toString fails.
		return model.getId().toString();
	}

	/**
	 * Get the foreign Id
	 * @return The foreign Id
	 */
	@Override
	public String getForeignId()
	{
		return model.getForeignId();
	}

	/**
	 * Sets the foreign Id
	 * @param foreignId The foreign Id
	 */
	@Override
	public void setForeignId(String foreignId)
	{
		model.setForeignId(foreignId);
	}

	/**
	 * get the last modified at date
	 * @return the last modified at date of this instance
	 */
	@Override
	public Date getLastModifiedAt()
	{
		return model.getLastModifiedAt();
	}

    // Requires an active QuaveraSession, because the owner name, application name, used system and
    // user are all read from it when the instance is built.
    public Kb()
    {
        this.model = new com.quavera.backend.modules.b.Kb();
        // A new instance is owned by the user of the current session and tied to the session's
        // application.
        this.model.setOwnerUserName(QuaveraSession.getUser().getUserNameOrEmail());
        this.model.setApplicationName(QuaveraSession.getAppName());
        // codebase and request are shared by the method and resource proxies
        IExternalCodebase codebase = ExternalCodebaseFactory.createNativeModuleGitCodebase();
        QuaveraRequest request = new QuaveraRequest(QuaveraSession.getUsedSystem());
        QuaveraRequestUser user = QuaveraSession.getUser();
        // The API key flag is set on the user object returned by the session, and that same object
        // is then attached to the request used by both proxies.
        user.setApiKeyValid(true);
        request.setQuaveraRequestUser(user);
		// The method proxy and the resource proxy receive the same model, codebase and request
		// objects.
		DynamicWrapper methodProxy =
                new DynamicWrapper(
                    this.model,
                    codebase,
                    request);
        this.setMethods(methodProxy);
        ResourceWrapper resourceProxy =
                new ResourceWrapper(
                    this.model,
                    codebase,
                    request);
        this.setResourceMethods(resourceProxy);
    }

    // Runs the default constructor first, so an active session is still required. The getters and
    // setters of this class and the method and resource proxies then use the given backend model.
    public Kb(com.quavera.backend.modules.b.Kb model)
    {
        this();
        this.model = model;
        IExternalCodebase codebase = ExternalCodebaseFactory.createNativeModuleGitCodebase();
        QuaveraRequest request = new QuaveraRequest(QuaveraSession.getUsedSystem());
        request.setQuaveraRequestUser(QuaveraSession.getUser());
        this.setMethods(new DynamicWrapper(this.model, codebase, request));
        this.setResourceMethods(new ResourceWrapper(this.model, codebase, request));
    }
}
