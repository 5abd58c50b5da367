/*
 * Struts dispatch action that answers AJAX calls with raw text instead of a forward. One handler
 * returns the status-bar HTML from ActionHelper, and the other returns the models of a
 * manufacturer as a delimited list. Both write straight to the response and return null, so Struts
 * renders no view.
 */
package com.obvevia.ds.action;

import com.obvevia.ds.action.howto.Model;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class AjaxCommonAction extends DispatchAction {
	
	private static Log log = LogFactory.getLog(AjaxCommonAction.class);
	
	/**
	 * Reads the manufacturer id from the "manufacturer" request parameter and joins the models as
	 * name,id pairs separated by "|", for example "M1,10|M2,20". A null or empty model list yields
	 * an empty buffer.
	 */
	private StringBuffer getModelsByManufacturerIdForAjax(HttpServletRequest request, String manuName)throws Exception {
		log.debug("Ajax Common Action: getModelsByManufacturerIdForAjax: " + manuName);
		StringBuffer result = new StringBuffer();
        String manufacturerID = request.getParameter("manufacturer");
        List<Model> models = ActionHelper.getModels(getLocale(request), manufacturerID);
        if(models !=null){
	        boolean first=true;
	        for(Model model:models) {
	        	String id=model.getId();
	        	String modelName=model.getName();
	        	if(!first) {
	        		result.append("|");
	        	} else {
	        		first=false;
	        	}
	    		result.append(modelName);
	    		result.append(",");
	    		result.append(id);
	        }
	        return result;
        }
        return result;
	}
	

    public ActionForward getStatusBar(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        String information = ActionHelper.getStatusBar(request);
        // reset() clears any buffered output and headers before the no-cache headers are set, so
        // the browser fetches the fragment fresh each time.
        response.reset();
        response.setHeader("Pragma", "No-cache");
        response.setHeader("Cache-Control", "no-cache");
        response.setDateHeader("Expires", 0);
        response.setContentType("text/html;charset=UTF-8");
        response.getWriter().write(information);
        return null;
    }
    
    public ActionForward getModels(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
    throws Exception {
		String manufacturer = "";
		if (request.getParameter("manufacturer") != null) {
			manufacturer = request.getParameter("manufacturer");
		}
		
		String result = "";
		result = getModelsByManufacturerIdForAjax(request, manufacturer).toString();
		
		response.getWriter().write(result);
		
		return null;
    }

}
