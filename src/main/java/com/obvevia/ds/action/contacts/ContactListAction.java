/*
 * Lists the contacts that match the search fields of the list form. Each non-blank field adds one
 * ContactExpression to a ContactCriteria created by the DAO. The DAO then runs the criteria, and
 * the result goes on the request as "contacts" for the "contact.list" page. When every field is
 * blank, no conditions are added to the criteria.
 */
package com.obvevia.ds.action.contacts;

import com.obvevia.ds.action.BaseAction;
import com.obvevia.ds.core.ContactCriteria;
import com.obvevia.ds.core.ContactDAO;
import com.obvevia.ds.core.ContactItem;
import com.obvevia.ds.expression.ContactExpression;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

/**
 * 显示联系人列表的Action类
 *
 */
public class ContactListAction extends BaseAction {


    private ContactCriteria buildContactCriteria(ActionForm rawForm, HttpServletRequest request, ContactDAO dao) {
        DynaValidatorForm form = (DynaValidatorForm)rawForm;

        // 根据用户设置的查询条件构造ContactCriteria对象
        ContactCriteria criteria = dao.createCriteria();

        String startLetter = form.getString("startLetter");
        // Only the first character is used, so "Wang" filters on 'W'. A value of only spaces is
        // skipped, but " W" passes the check and filters on the leading space.
        if (startLetter!= null && startLetter.trim().length() >0) {
        	criteria.add(ContactExpression.namePYStartWith(startLetter.charAt(0)));
        }

        String queryByAllValue = form.getString("queryByAllValue");
        // The blank test trims the value, but the untrimmed value is passed on, so surrounding
        // spaces stay in the search text.
        if (queryByAllValue!= null && queryByAllValue.trim().length() >0) {
        	criteria.add(ContactExpression.allLike(queryByAllValue));
        }


        // The advanced fields share one variable. Each field that is not blank adds its own
        // expression to the same criteria.
        String queryValue = form.getString("advanceQueryByNameValue");
        if (queryValue!= null && queryValue.trim().length() >0) {
        	criteria.add(ContactExpression.nameLike(queryValue));
        }

        queryValue = form.getString("advanceQueryByCompanyNameValue");
        if (queryValue!= null && queryValue.trim().length() >0) {
        	criteria.add(ContactExpression.companyNameLike(queryValue));
        }

        queryValue = form.getString("advanceQueryByHomeTelephoneValue");
        if (queryValue!= null && queryValue.trim().length() >0) {
        	// The home telephone field feeds personalTelePhoneLike, while the mobile field below
        	// feeds phoneLike.
        	criteria.add(ContactExpression.personalTelePhoneLike(queryValue));
        }

        queryValue = form.getString("advanceQueryByBusinessTelephoneValue");
        if (queryValue!= null && queryValue.trim().length() >0) {
        	criteria.add(ContactExpression.businessTelePhoneLike(queryValue));
        }

        queryValue = form.getString("advanceQueryByMobilephoneValue");
        if (queryValue!= null && queryValue.trim().length() >0) {
        	criteria.add(ContactExpression.phoneLike(queryValue));
        }

        queryValue = form.getString("advanceQueryByEmailValue");
        if (queryValue!= null && queryValue.trim().length() >0) {
        	criteria.add(ContactExpression.emailLike(queryValue));
        }

        return criteria;
    }

    @Override
    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        ContactDAO dao = getContactDAO(request, response);
        ContactCriteria criteria = buildContactCriteria(form, request, dao);
        // The list found for the criteria is handed to the page unchanged.
        List<ContactItem> contactItemList  = dao.findContacts(criteria);

        //根据搜索的结果更新request中的数据
        request.setAttribute("contacts", contactItemList);
        return mapping.findForward("contact.list");
    }
}
