package com.obvevia.ds.handler;

import com.obvevia.ds.form.ErrorFormBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.action.ExceptionHandler;
import org.apache.struts.config.ExceptionConfig;

/**
 * Turns any action exception into one generic global message and forwards to "Error". The
 * exception detail goes only into the session error bean.
 */
public class GlobalExceptionHandler extends ExceptionHandler {

    /**
     * Handle the exception
     *
     * @param ex             The exception to handle
     * @param config         The ExceptionConfig corresponding to the exception
     * @param mapping        The ActionMapping we are processing
     * @param formInstance   The ActionForm we are processing
     * @param request        The HTTP request we are processing
     * @param response       The HTTP response we are creating
     * @return               The forward to which control should be transferred
     *
     */
    public ActionForward execute(Exception ex,
                                 ExceptionConfig config,
                                 ActionMapping mapping,
                                 ActionForm formInstance,
                                 HttpServletRequest request,
                                 HttpServletResponse response) {
        ex.printStackTrace();
        ActionMessages errors = new ActionMessages();
        errors.add(ActionMessages.GLOBAL_MESSAGE,new ActionMessage("REALLY.BIG.ERROR"));
        // This creates a session if none exists, because the error bean is stored there.
        HttpSession session = request.getSession();
        // Web application error message (keys in project resource bundle)
        request.setAttribute("org.apache.struts.action.ERROR", errors);
        ErrorFormBean errorForm = new ErrorFormBean();
        errorForm.setMessage(ex.toString());
        errorForm.setException(ex);
        // Session scope keeps the bean readable after the forward. The next error overwrites it.
        session.setAttribute("errorBean", errorForm);
        // The mapping or its global forwards must define "Error".
        return mapping.findForward("Error");
    }

}
