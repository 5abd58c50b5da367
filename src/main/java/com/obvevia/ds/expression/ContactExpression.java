package com.obvevia.ds.expression;

/**
 * Helper to provide some query method for Contact.
 *
 *
 */
public class ContactExpression extends Expression {
	// Define the MAX size of AbstractDSProperty
	private static final int MAX_PHONE_SIZE = 16;

	/**
	 * Protected so the class is used through its static factory methods rather than instantiated
	 * from outside the package or subclasses.
	 */
	protected ContactExpression() {

	}

	/**
	 * Matches Contacts begin with a specified character, bases on Chinese Phonics
	 * Symbol.
	 *
	 * @param targetValue
	 *            Specify the target first charactor
	 * @return
	 */
	public static Criterion namePYStartWith(char targetValue) {
		// Wraps the single pinyin start test in a one-term disjunction, so every factory here
		// returns the same Disjunction type.
		Disjunction dis = Expression.disjunction();
		dis.add(new ChinesePYStartWithExpression("contact.name", targetValue, true));
		return dis;
	}

	/**
	 * Matches Contacts which name contents specified 'name'
	 *
	 * @param name
	 * @return
	 */
	public static Criterion nameLike(String name) {
		// A null name throws NullPointerException at the indexOf below. An empty name adds only
		// the two whole-name terms.
		Disjunction dis = Expression.disjunction();
		dis.add(Expression.like("contact.name.firstName.propertyValueAsString", name));
		dis.add(Expression.like("contact.name.lastName.propertyValueAsString", name));

		// Also try the name split into last name and first name
		String firstName = "";
		String lastName = "";
		// indexOf gives -1 when there is no space and 0 for a leading space. Both cases use the
		// split loop, so " John" is split character by character, space included.
		if (name.indexOf(" ") <= 0) { // Name like "JohnSmith" ,
			// try every split point of the name
			for (int i = 0; i < name.length() - 1; i++) {
				firstName = name.substring(0, i + 1);
				lastName = name.substring(i + 1, name.length());
				// The leading piece is matched against the last-name property and the trailing
				// piece against the first-name property.
				dis.add(Expression.and(Expression.like("contact.name.firstName.propertyValueAsString", lastName),
						Expression.like("contact.name.lastName.propertyValueAsString", firstName)));
			}
		} else { // name like "John Smith"
			// Splits only at the first space. "John Smith" gives first "John", last "Smith". "John
			// Smith" gives last " Smith", keeping the extra space.
			int first_space_index = name.indexOf(" ");
			firstName = name.substring(0, first_space_index);
			lastName = name.substring(first_space_index + 1, name.length());
			dis.add(Expression.and(Expression.like("contact.name.firstName.propertyValueAsString", firstName),
					Expression.like("contact.name.lastName.propertyValueAsString", lastName)));
		}
		return dis;
	}

	/**
	 * Matches ALL SYNCfonet Contact records which have some phone matched specified
	 * 'phoneNo' in BusinessDetail.phones.
	 *
	 * @param phoneNo
	 * @return
	 */
	public static Criterion businessPhoneLike(String phoneNo) {
		Disjunction dis = Expression.disjunction();
		// Tests phone slots 0 to 15, one term each, so the result has 16 terms. Slots past 15 are
		// never examined.
		for (int i = 0; i < MAX_PHONE_SIZE; i++) {
			dis.add(Expression.like("contact.businessDetail.phones[" + i + "].propertyValueAsString", phoneNo));
		}
		return dis;
	}

	/**
	 * Matches ALL SYNCfonet Contact records which have some phone matched specified
	 * 'phoneNo' in PersonalDetail.phones.
	 *
	 * @param phoneNo
	 * @return
	 */
	public static Criterion personalPhoneLike(String phoneNo) {
		Disjunction dis = Expression.disjunction();
		for (int i = 0; i < MAX_PHONE_SIZE; i++) {
			dis.add(Expression.like("contact.personalDetail.phones[" + i + "].propertyValueAsString", phoneNo));
		}
		return dis;
	}

	/**
	 * Matches ALL SYNCfonet Contact records which have any phone matched specified
	 * 'phoneNo'.
	 *
	 * @param phoneNo
	 * @return
	 */
	public static Criterion phoneLike(String phoneNo) {
		// Combines the 16 business and 16 personal phone terms, 32 in all.
		Disjunction dis = Expression.disjunction();
		dis.add(businessPhoneLike(phoneNo));
		dis.add(personalPhoneLike(phoneNo));
		return dis;
	}

	/**
	 * Matches ALL SYNCfonet Contact records which have any business phone matched
	 * specified 'phoneNo'.
	 *
	 * @param phoneNo
	 * @return
	 */
	public static Criterion businessTelePhoneLike(String phoneNo) {
		Disjunction dis = Expression.disjunction();
		dis.add(Expression.like("sifcCompanyMainTelephoneNumber", phoneNo));
		dis.add(Expression.like("sifcBusinessTelephoneNumber", phoneNo));
		dis.add(Expression.like("sifcBusiness2TelephoneNumber", phoneNo));
		dis.add(Expression.like("sifcPrimaryTelephoneNumber", phoneNo));
		dis.add(Expression.like("sifcAssistantTelephoneNumber", phoneNo));
		dis.add(Expression.like("sifcCallbackTelephoneNumber", phoneNo));
		return dis;
	}

	/**
	 * Matches ALL SYNCfonet Contact records which have any personal phone matched
	 * specified 'phoneNo'.
	 *
	 * @param phoneNo
	 * @return
	 */
	public static Criterion personalTelePhoneLike(String phoneNo) {
		Disjunction dis = Expression.disjunction();
		dis.add(Expression.like("sifcCarTelephoneNumber", phoneNo));
		dis.add(Expression.like("sifcOtherTelephoneNumber", phoneNo));
		dis.add(Expression.like("sifcHomeTelephoneNumber", phoneNo));
		dis.add(Expression.like("sifcHome2TelephoneNumber", phoneNo));
		dis.add(Expression.like("sifcRadioTelephoneNumber", phoneNo));
		return dis;
	}

	/**
	 * Matches ALL SYNCfonet Contact records which have any mobile phone matched
	 * specified 'phoneNo'.
	 *
	 * @param phoneNo
	 * @return
	 */
	public static Criterion mobilePhoneLike(String phoneNo) {
		Disjunction dis = Expression.disjunction();
		// Phones are looked up by type name here, not by slot index as in businessPhoneLike and
		// personalPhoneLike.
		dis.add(Expression.like("contact.personalDetail.phone(MobileTelephoneNumber).propertyValueAsString", phoneNo));
		dis.add(Expression.like("contact.personalDetail.phone(MobileHomeTelephoneNumber).propertyValueAsString",
				phoneNo));
		dis.add(Expression.like("contact.businessDetail.phone(MobileBusinessTelephoneNumber).propertyValueAsString",
				phoneNo));
		return dis;
	}

	/**
	 * Matches ALL SYNCfonet Contact records which have some email adders matched
	 * specified 'email' in BusinessDetail.emails.
	 *
	 * @param email
	 * @return
	 */
	public static Criterion businessEmailLike(String email) {
		Disjunction dis = Expression.disjunction();
		// Reuses the phone slot limit, so email slots 0 to 15 are tested.
		for (int i = 0; i < MAX_PHONE_SIZE; i++) {
			dis.add(Expression.like("contact.businessDetail.emails[" + i + "].propertyValueAsString", email));
		}
		return dis;
	}

	/**
	 * Matches ALL SYNCfonet Contact records which have some email address matched
	 * specified 'email' in PersonalDetail.emails.
	 *
	 * @param email
	 * @return
	 */
	public static Criterion personalEmailLike(String email) {
		Disjunction dis = Expression.disjunction();
		for (int i = 0; i < MAX_PHONE_SIZE; i++) {
			dis.add(Expression.like("contact.personalDetail.emails[" + i + "].propertyValueAsString", email));
		}
		return dis;
	}

	/**
	 * Matches ALL SYNCfonet Contact records which have any email address matched
	 * specified 'email'.
	 *
	 * @param email
	 * @return
	 */
	public static Criterion emailLike(String email) {
		Disjunction dis = Expression.disjunction();
		dis.add(businessEmailLike(email));
		dis.add(personalEmailLike(email));
		return dis;
	}

	/**
	 * Matches ALL SYNCfonet Contact records which have some business webSite matched
	 * specified 'webSite'.
	 *
	 * @param webSite
	 * @return
	 */
	public static Criterion businessWebSiteLike(String webSite) {
		Disjunction dis = Expression.disjunction();
		// Web page slots 0 to 15 are tested, using the same limit as phones.
		for (int i = 0; i < MAX_PHONE_SIZE; i++) {
			dis.add(Expression.like("contact.businessDetail.webPages[" + i + "].propertyValueAsString", webSite));
		}
		return dis;
	}

	/**
	 * Matches ALL SYNCfonet Contact records which have some personal webSite matched
	 * specified 'webSite' in PersonalDetail.webPages.
	 *
	 * @param webSite
	 * @return
	 */
	public static Criterion personalWebSiteLike(String webSite) {
		Disjunction dis = Expression.disjunction();
		for (int i = 0; i < MAX_PHONE_SIZE; i++) {
			dis.add(Expression.like("contact.personalDetail.webPages[" + i + "].propertyValueAsString", webSite));
		}
		return dis;
	}

	/**
	 * Matches ALL SYNCfonet Contact records which have any webSite matched
	 * specified 'webSite'.
	 *
	 * @param webSite
	 * @return
	 */
	public static Criterion webSiteLike(String webSite) {
		Disjunction dis = Expression.disjunction();
		dis.add(businessWebSiteLike(webSite));
		dis.add(personalWebSiteLike(webSite));
		return dis;
	}

	/**
	 * Matches ALL SYNCfonet Contact records which have some business address matched
	 * specified 'value'.
	 *
	 * @param value
	 * @return
	 */
	public static Criterion businessAddressLike(String value) {
		Disjunction dis = Expression.disjunction();
		// The loop index is not part of these paths. Each pass adds the same nine single-address
		// fields.
		for (int i = 0; i < MAX_PHONE_SIZE; i++) {
			dis.add(Expression.like("contact.businessDetail.address.postOfficeAddress.propertyValueAsString", value));
			dis.add(Expression.like("contact.businessDetail.address.roomNumber.propertyValueAsString", value));
			dis.add(Expression.like("contact.businessDetail.address.street.propertyValueAsString", value));
			dis.add(Expression.like("contact.businessDetail.address.city.propertyValueAsString", value));
			dis.add(Expression.like("contact.businessDetail.address.state.propertyValueAsString", value));
			dis.add(Expression.like("contact.businessDetail.address.postalCode.propertyValueAsString", value));
			dis.add(Expression.like("contact.businessDetail.address.country.propertyValueAsString", value));
			dis.add(Expression.like("contact.businessDetail.address.label.propertyValueAsString", value));
			dis.add(Expression.like("contact.businessDetail.address.extendedAddress.propertyValueAsString", value));
		}
		return dis;
	}

	/**
	 * Matches ALL SYNCfonet Contact records which have any personal address matched
	 * specified 'value'.
	 *
	 * @param value
	 * @return
	 */
	public static Criterion personalAddressLike(String value) {
		Disjunction dis = Expression.disjunction();
		// Covers both the main address and otherAddress, nine fields each, on every pass.
		for (int i = 0; i < MAX_PHONE_SIZE; i++) {
			dis.add(Expression.like("contact.personalDetail.address.postOfficeAddress.propertyValueAsString", value));
			dis.add(Expression.like("contact.personalDetail.address.roomNumber.propertyValueAsString", value));
			dis.add(Expression.like("contact.personalDetail.address.street.propertyValueAsString", value));
			dis.add(Expression.like("contact.personalDetail.address.city.propertyValueAsString", value));
			dis.add(Expression.like("contact.personalDetail.address.state.propertyValueAsString", value));
			dis.add(Expression.like("contact.personalDetail.address.postalCode.propertyValueAsString", value));
			dis.add(Expression.like("contact.personalDetail.address.country.propertyValueAsString", value));
			dis.add(Expression.like("contact.personalDetail.address.label.propertyValueAsString", value));
			dis.add(Expression.like("contact.personalDetail.address.extendedAddress.propertyValueAsString", value));
			dis.add(
					Expression.like("contact.personalDetail.otherAddress.postOfficeAddress.propertyValueAsString", value));
			dis.add(Expression.like("contact.personalDetail.otherAddress.roomNumber.propertyValueAsString", value));
			dis.add(Expression.like("contact.personalDetail.otherAddress.street.propertyValueAsString", value));
			dis.add(Expression.like("contact.personalDetail.otherAddress.city.propertyValueAsString", value));
			dis.add(Expression.like("contact.personalDetail.otherAddress.state.propertyValueAsString", value));
			dis.add(Expression.like("contact.personalDetail.otherAddress.postalCode.propertyValueAsString", value));
			dis.add(Expression.like("contact.personalDetail.otherAddress.country.propertyValueAsString", value));
			dis.add(Expression.like("contact.personalDetail.otherAddress.label.propertyValueAsString", value));
			dis.add(Expression.like("contact.personalDetail.otherAddress.extendedAddress.propertyValueAsString", value));
		}
		return dis;
	}

	/**
	 * Matches ALL SYNCfonet Contact records which have any address matched
	 * specified 'value'.
	 *
	 * @param value
	 * @return
	 */
	public static Criterion addressLike(String value) {
		Disjunction dis = Expression.disjunction();
		dis.add(personalAddressLike(value));
		dis.add(businessAddressLike(value));
		return dis;
	}

	/**
	 * Matches ALL SYNCfonet Contact records which have any record with business
	 * information matched 'businessString'.
	 *
	 * @param businessString
	 * @return
	 */
	public static Criterion businessLike(String businessString) {
		Disjunction dis = Expression.disjunction();
		dis.add(businessPhoneLike(businessString));
		dis.add(businessEmailLike(businessString));
		dis.add(businessAddressLike(businessString));
		dis.add(Expression.like("contact.businessDetail.role.propertyValueAsString", businessString));
		// Title slots 0 to 5 are tested, a fixed six independent of MAX_PHONE_SIZE.
		for (int i = 0; i < 6; i++) {
			dis.add(Expression.like("contact.businessDetail.titles[" + i + "].propertyValueAsString", businessString));
		}
		dis.add(Expression.like("contact.businessDetail.company.propertyValueAsString", businessString));
		dis.add(Expression.like("contact.businessDetail.department.propertyValueAsString", businessString));
		// These four paths have no propertyValueAsString suffix, so they are compared against the
		// property value itself.
		dis.add(Expression.like("contact.businessDetail.manager", businessString));
		dis.add(Expression.like("contact.businessDetail.assistant", businessString));
		dis.add(Expression.like("contact.businessDetail.officeLocation", businessString));
		dis.add(Expression.like("contact.businessDetail.companies", businessString));
		dis.add(businessWebSiteLike(businessString));
		return dis;
	}

	/**
	 * Matches ALL SYNCfonet Contact records which have any record with personal
	 * information matched 'personalString'.
	 *
	 * @param personalString
	 * @return
	 */
	public static Criterion personalLike(String personalString) {
		Disjunction dis = Expression.disjunction();
		dis.add(personalPhoneLike(personalString));
		dis.add(personalEmailLike(personalString));
		dis.add(personalAddressLike(personalString));
		// Personal Details
		dis.add(Expression.like("contact.personalDetail.spouse", personalString));
		dis.add(Expression.like("contact.personalDetail.children", personalString));
		dis.add(Expression.like("contact.personalDetail.anniversary", personalString));
		dis.add(Expression.like("contact.personalDetail.birthday", personalString));
		dis.add(Expression.like("contact.personalDetail.gender", personalString));
		dis.add(Expression.like("contact.personalDetail.hobbies", personalString));
		dis.add(personalWebSiteLike(personalString));
		return dis;
	}

	/**
	 * Matches ALL SYNCfonet Contact records which have any field value matched for
	 * 'allString'.
	 *
	 * @param allString
	 * @return
	 */
	public static Criterion allLike(String allString) {
		// Name, personal and business terms are or-ed together, so matching any single field is
		// enough.
		Disjunction dis = Expression.disjunction();
		dis.add(nameLike(allString));
		dis.add(personalLike(allString));
		dis.add(businessLike(allString));
		return dis;
	}

	/**
	 * Matches ALL SYNCfonet Contact records which have business company/organiation
	 * matched specified 'companyName'.
	 *
	 * @param companyName
	 * @return
	 */
	public static Criterion companyNameLike(String companyName) {
		return Expression.like("contact.businessDetail.company.propertyValueAsString", companyName);
	}

	/**
	 * Retrieve all Contact which own the specified Category.
	 *
	 * @param categoryName
	 * @return
	 */
	public static Criterion categoryEq(String categoryName) {
		// Exact match on the category value, unlike the like-based lookups above.
		return Expression.eq("contact.categories.propertyValueAsString", categoryName);
	}

}
