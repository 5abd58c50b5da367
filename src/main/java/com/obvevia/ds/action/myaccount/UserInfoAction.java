package com.obvevia.ds.action.myaccount;

import com.funambol.admin.util.ClauseTools;
import com.funambol.framework.security.Sync4jPrincipal;
import com.funambol.framework.server.Sync4jDevice;
import com.funambol.framework.server.Sync4jUser;
import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.action.BaseAction;
import com.obvevia.ds.action.DSUser;
import com.obvevia.ds.action.howto.Manufacturer;
import com.obvevia.ds.action.howto.Model;
import com.obvevia.ds.core.DSAdminDAO;
import com.obvevia.ds.core.DSException;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.ArrayUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

public class UserInfoAction extends BaseAction {

	/**
	 * <p/>
	 * Formating accounts information.
	 * Obtain data from the session objects
	 * 
	 * @param mapping The ActionMapping used to select this instance
	 * @param form ActionForm populated with the request parameters
	 * @param request The HTTP Request we are processing
	 * @param response The HTTP Response we are processing
	 * @throws DSException If a business logic error was happened. 
	 * @throws Exception If an error was happened.
	 * @return the next URI to visit.
	 *             Return type: ActionForward 
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws DSException, Exception {
		ActionMessages errors = new ActionMessages();
		// get the session object
		DSUser dsuser = ActionHelper.getDSUserFromSession(request);
		DSAdminDAO adminDAO = ActionHelper.getDSAdminDAO(request, response);
		Sync4jUser user = adminDAO.getUser(dsuser.getUsername());
		if (user == null) {
			errors.add("userinfoedit.users.error",
					new ActionMessage(
							"page.myaccount.sms.message.users.failure.label"));
			saveErrors(request, errors);
			return mapping.findForward("failure");
		}
		Sync4jDevice[] devices = new Sync4jDevice[] {};
		Sync4jPrincipal[] principals = adminDAO
				.getPrincipals(ClauseTools.createClause(new String[] { "username" },
						new String[] { "EQ" }, new String[] { user
								.getUsername() }));
		for (Sync4jPrincipal principal : principals) {
			if(!principal.getDevice().getDeviceId().startsWith("syncml-phone")){
				devices = (Sync4jDevice[]) ArrayUtils.addAll(devices, adminDAO.getDevices(ClauseTools.createClause(new String[]{"id"}, new String[]{"EQ"}, new String[]{principal.getDevice().getDeviceId()})));
			}
		}
		List<Sync4jDevice> devicelist = new ArrayList<Sync4jDevice>();
		for (Sync4jDevice device : devices) {
			devicelist.add(device);
		}
		List<Manufacturer> manufacturers = ActionHelper.getManufacturers(this.getLocale(request));
		String manufacturerID = request.getParameter("manufacturer");
		List<Model> modelsList = ActionHelper.getModels(this.getLocale(request), manufacturerID);
		request.setAttribute("Devices", devicelist);
		request.setAttribute("Sync4jUser", user);
		request.setAttribute("enrollManufacturer", manufacturers);
		request.setAttribute("enrollModel", modelsList);
		return mapping.findForward("view");
	}
}
