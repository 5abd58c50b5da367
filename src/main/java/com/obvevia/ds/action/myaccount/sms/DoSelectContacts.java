package com.obvevia.ds.action.myaccount.sms;

import com.obvevia.ds.action.ActionHelper;
import com.obvevia.ds.action.BaseAction;
import com.obvevia.ds.action.DSUser;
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
 * 实现选择联系人功能. 页面或弹出窗口的联系人查询. 根据查询条件选择其一或多位联系人.
 *
 * 
 */
public class DoSelectContacts extends BaseAction {

	/**
	 * Build the contact criteria for the query.
	 *
	 * @param rawForm the formatted ActionForm getting from the HttpRequest parameters.
	 * @param request the HttpServletRequest.
	 * @param dao the ContactDAO.
	 *
	 * @return the ContactCriteria which describes the query conditions of the personal Contacts Information.
	 */
	private ContactCriteria buildContactCriteria(ActionForm rawForm, HttpServletRequest request, ContactDAO dao) {
		DynaValidatorForm form = (DynaValidatorForm) rawForm;
		ContactCriteria criteria = dao.createCriteria();
		// 处理分页的首字母
		String startLetter = form.getString("startLetter");
		if (startLetter != null && startLetter.trim().length() > 0) {
			criteria.add(ContactExpression.namePYStartWith(startLetter.charAt(0)));
		}
		// 处理基本查询
		String queryByAllValue = form.getString("queryByAllValue");
		if (queryByAllValue != null && queryByAllValue.trim().length() > 0) {
			criteria.add(ContactExpression.allLike(queryByAllValue));
		}
		// 处理高级查询的条件：姓名
		String queryValue = form.getString("advanceQueryByNameValue");
		if (queryValue != null && queryValue.trim().length() > 0) {
			criteria.add(ContactExpression.nameLike(queryValue));
		}
		// 处理高级查询的条件：公司
		queryValue = form.getString("advanceQueryByCompanyNameValue");
		if (queryValue != null && queryValue.trim().length() > 0) {
			criteria.add(ContactExpression.companyNameLike(queryValue));
		}
		// 处理高级查询的条件：家庭电话
		queryValue = form.getString("advanceQueryByHomeTelephoneValue");
		if (queryValue != null && queryValue.trim().length() > 0) {
			criteria.add(ContactExpression.personalTelePhoneLike(queryValue));
		}
		// 处理高级查询的条件：办公电话
		queryValue = form.getString("advanceQueryByBusinessTelephoneValue");
		if (queryValue != null && queryValue.trim().length() > 0) {
			criteria.add(ContactExpression.businessTelePhoneLike(queryValue));
		}
		// 处理高级查询的条件：移动电话
		queryValue = form.getString("advanceQueryByMobilephoneValue");
		if (queryValue != null && queryValue.trim().length() > 0) {
			criteria.add(ContactExpression.phoneLike(queryValue));
		}

		// 处理高级查询的条件：电子邮箱
		queryValue = form.getString("advanceQueryByEmailValue");
		if (queryValue != null && queryValue.trim().length() > 0) {
			criteria.add(ContactExpression.emailLike(queryValue));
		}
		return criteria;
	}

	/**
	 * Default method invoked by Struts.
	 *
	 * @param mapping  The ActionMapping used to select this instance
	 * @param form  ActionForm populated with the request parameters
	 * @param request  The HTTP Request we are processing
	 * @param response  The HTTP Response we are processing
	 * @return the next URI to visit.
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		ContactDAO dao = this.getContactDAO(request, response);
		ContactCriteria criteria = buildContactCriteria(form, request, dao);
		List<ContactItem> contactItemList = dao.findContacts(criteria);
		request.setAttribute("contacts", contactItemList);
		DSUser user = ActionHelper.getDSUserFromSession(request);
		if (user.getPreference().getValueAsBoolean("prefs.contact.viewer.popup")) {
			return mapping.findForward("contactsPage.popup");
		} else {
			return mapping.findForward("contactsPage.self");
		}
	}
}
