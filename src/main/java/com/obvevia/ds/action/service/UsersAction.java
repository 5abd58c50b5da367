/*
 * Answers a service provider's request for its registered users. execute wires the admin and
 * provider DAOs into a new UsersBean, asks it for the users matching spid and sppwd from the
 * caller's address, and forwards to "output" with the results as request attributes. The status
 * attributes are read after getUsers, because that call sets them.
 */
package com.obvevia.ds.action.service;

import com.obvevia.ds.action.BaseAction;
import com.obvevia.ds.core.DSAdminDAO;
import com.obvevia.ds.core.DSException;
import com.obvevia.ds.core.ServiceProviderDAO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UsersAction extends BaseAction {
    private static Log log = LogFactory.getLog(UsersAction.class);

    @Override
    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws DSException {
        log.info("Received user retrieve request.");
        DSAdminDAO adminDAO = this.getDSAdminDAO(request, response);
        ServiceProviderDAO serviceProviderDAO = this.getServiceProviderDAO(request, response);
        // The bean keeps its status in instance fields, so a new one is made for each request.
        // Both DAOs must be set before getUsers, or it throws DSException.
        UsersBean usersBean = new UsersBean();
        usersBean.setAdminDAO(adminDAO);
        usersBean.setServiceProviderDAO(serviceProviderDAO);
        String spid = request.getParameter("spid");
        String pwd = request.getParameter("sppwd");
        // On missing or rejected credentials, users is null and the status attributes hold "403"
        // and "Login Failure!".
        List<UsersBean.User> users = usersBean.getUsers(spid, pwd, request.getRemoteAddr());
        request.setAttribute("users", users);
        request.setAttribute("spidStatus", usersBean.getSpidStatus());
        request.setAttribute("statusMessage", usersBean.getStatusMessage());
        return mapping.findForward("output");
    }

}
