/*
 * Base class for the web actions that exposes ActionHelper's session-user and DAO lookups as
 * instance methods, so subclasses can call them without naming the helper. Each method delegates
 * directly with the same arguments and exceptions.
 */
package com.obvevia.ds.action;

import com.obvevia.ds.core.ContactDAO;
import com.obvevia.ds.core.DSAdminDAO;
import com.obvevia.ds.core.DSException;
import com.obvevia.ds.core.ServiceProviderDAO;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;

public class BaseAction extends Action {
    
    public DSUser getDSUserFromSession(HttpServletRequest request) throws DSException {
        return ActionHelper.getDSUserFromSession(request);
    }
    
    /**
     * Get the ContactDAO for current http-session.
     * 
     * @param request
     * @param response
     * @return
     * @throws DSException
     */
    public ContactDAO getContactDAO(HttpServletRequest request, HttpServletResponse response) throws DSException {
        return ActionHelper.getContactDAO(request, response);
    }
    
    /**
     * Connects a new admin DAO on each call, with the SOAP port defaulting to the request's local
     * port.
     */
    public DSAdminDAO getDSAdminDAO(HttpServletRequest request, HttpServletResponse response) throws DSException {
        return ActionHelper.getDSAdminDAO(request, response);
    }

    
    public ServiceProviderDAO getServiceProviderDAO(HttpServletRequest request, HttpServletResponse response) throws DSException {
        return ActionHelper.getServiceProviderDAO(request, response);
    }

}
