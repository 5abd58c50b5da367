/*
 * Supplies the fixed category choices "Public", "Private" and "Business" for the contact editor
 * and puts them on the request as "contactCategories".
 */
package com.obvevia.ds.action.contacts;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.util.LabelValueBean;

/**
 * Helper class for action for contact
 *
 */
public class ContactActionHelper {

    public static Collection<LabelValueBean>  getCategoriesOptions(HttpServletRequest request) throws Exception {
        // Each option uses the same text for label and value. The request is not read, and a new
        // list is built on each call.
        Collection<LabelValueBean> result = new ArrayList<LabelValueBean>();
        LabelValueBean labelValue = new LabelValueBean("Public", "Public");
        result.add(labelValue);
        labelValue = new LabelValueBean("Private", "Private");
        result.add(labelValue);
        labelValue = new LabelValueBean("Business", "Business");
        result.add(labelValue);

        return result;
    }

    public static void setCategories(HttpServletRequest request) throws Exception {
        Collection<LabelValueBean> categories = getCategoriesOptions(request);
        // Callers run this before forwarding to the contact editor, so the category list is there
        // for the form.
        request.setAttribute("contactCategories", categories);
    }


}
