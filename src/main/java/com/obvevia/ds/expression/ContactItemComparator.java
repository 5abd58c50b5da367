package com.obvevia.ds.expression;

import com.obvevia.ds.core.ContactItem;
import com.obvevia.text.ChinesePYComparator;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.apache.commons.beanutils.BeanComparator;

public class ContactItemComparator implements Comparator<ContactItem> {
	
	private Locale locale;
	private List<Order> orders = new ArrayList<Order>();
	
	public ContactItemComparator(Locale locale, List<Order> orders) {
		this.locale = locale;
		this.orders = orders;
	}

	public int compare(ContactItem o1, ContactItem o2) {
		if ((o1 instanceof ContactItem) && (o2 instanceof ContactItem)) {
			Comparator cmp;
			try {
				// A fresh pinyin comparator is built on every compare call. Any exception from its
				// constructor is rethrown unchecked and aborts the sort.
				cmp = new ChinesePYComparator();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			if (this.orders.size() == 0) {
				// Sorts by the contact's "name" property using pinyin order.
				BeanComparator comparator = new BeanComparator("name", cmp);
				int result = comparator.compare(o1.getContact(), o2.getContact());
				return result;
			}
		}
		// An Order names no property to sort by, so with orders given all items rank equal.
		return 0;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

}
