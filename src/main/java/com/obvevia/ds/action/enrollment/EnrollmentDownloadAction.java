/*
 * Serves model icons for the enrollment pages through dispatch methods. getModelIconHTML writes an
 * img tag whose URL calls getModelIcon, which writes one model's icon bytes as a JPEG. Both write
 * straight to the response and return null, so Struts forwards nowhere afterwards.
 */
package com.obvevia.ds.action.enrollment;

import com.obvevia.dm.soap.common.ModelWS;
import com.obvevia.ds.action.ActionHelper;

import java.io.OutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class EnrollmentDownloadAction extends DispatchAction {

	public EnrollmentDownloadAction() {
	}
	
	/**
	 * Writes the icon image of the model given as "manufacturerID modelID".
	 */
	public ActionForward getModelIcon(ActionMapping mapping, 
			                          ActionForm form, 
			                          HttpServletRequest request, 
			                          HttpServletResponse response) throws Exception {
		// 1. Check nodeid
		String manufacturerModelID = request.getParameter("modelID");
		// The parameter must hold the manufacturer and model IDs joined by a space; a value
		// without a space is answered with 404.
		if (StringUtils.isEmpty(manufacturerModelID) || !StringUtils.contains(manufacturerModelID, " ")) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND, "Could not found deivce node ");
			return null;
		}
		// The split is at the first space: "nokia 6230" gives manufacturer "nokia" and model
		// "6230", while "nokia " leaves an empty model and ends in 404 below.
		String manufacturerID = StringUtils.substring(manufacturerModelID,0, manufacturerModelID.indexOf(" "));
		String modelID = StringUtils.substring(manufacturerModelID,manufacturerModelID.indexOf(" ") + 1);
		if (StringUtils.isEmpty(modelID)) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND, "Could not found deivce node id: " + modelID);
			return null;
		}
		
		// The lookup uses the response locale; an unknown model or an empty icon also gives 404.
		ModelWS model = ActionHelper.getModel(response.getLocale(), modelID, manufacturerID);
		if (model == null ) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND, "Could not found deivce node id: " + modelID);
			return null;
		}
		
		byte[] iconBytes = model.getIconImage();
		if (iconBytes == null || iconBytes.length == 0) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND, "Could not found deivce node id: " + modelID);
			return null;
		}

		// The model ID names the inline file, and the content length is set from the byte count
		// before the bytes are written.
		response.setHeader("Content-Disposition", "inline;filename=\"" + modelID + ".jpg\";");
		response.setContentType("image/jpeg");
        response.setContentLength(iconBytes.length);
        
        OutputStream out = response.getOutputStream();
        out.write(iconBytes);
        out.flush();

		return null;
	}
	
	public ActionForward getModelIconHTML(ActionMapping mapping, 
			                          ActionForm form, 
			                          HttpServletRequest request, 
			                          HttpServletResponse response) throws Exception {
		// 1. Check nodeid
		String modelID = request.getParameter("modelID");
		String manufacturerID = request.getParameter("manufacturerID");
		// With no model ID, an unknown model or an empty icon, nothing is written, so the caller
		// gets an empty fragment.
		if (!StringUtils.isEmpty(modelID)) {
			ModelWS model = ActionHelper.getModel(response.getLocale(), modelID, manufacturerID);
			if (model != null) {
				byte[] iconBytes = model.getIconImage();
				if (iconBytes != null && iconBytes.length > 0) {
					// The link rebuilds the "manufacturer model" form that getModelIcon splits on,
					// and the IDs and model name are HTML-escaped.
					response.getWriter().write("<img src='" + request.getContextPath() + 
															  "/enrollment/download.do?method=getModelIcon&modelID=" + 
											                  StringEscapeUtils.escapeHtml(manufacturerID) + " " + StringEscapeUtils.escapeHtml(modelID) +"' " +
											           "alt='" + StringEscapeUtils.escapeHtml(model.getName()) + "'" + 
											                           "/>");
				}				
			}

		}
		response.getWriter().write("");

		return null;
	}
}
