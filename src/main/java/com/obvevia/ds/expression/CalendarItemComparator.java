package com.obvevia.ds.expression;

import com.obvevia.ds.core.CalendarItem;
import com.obvevia.text.ChinesePYComparator;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.apache.commons.beanutils.BeanComparator;

public class CalendarItemComparator implements Comparator<CalendarItem> {
    
    private Locale locale;
    private List<Order> orders = new ArrayList<Order>();

    public CalendarItemComparator(Locale locale, List<Order> orders) {
        super();
        this.locale = locale;
        this.orders = orders;
    }

    /**
     * @return Returns the locale.
     */
    public Locale getLocale() {
        return locale;
    }

    /**
     * @param locale The locale to set.
     */
    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /* (non-Javadoc)
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    public int compare(CalendarItem o1, CalendarItem o2) {
        // With the generic signature, instanceof fails only for null, and that returns -1.
        if ( !(o1 instanceof CalendarItem) || !(o2 instanceof CalendarItem)) {
            return -1;
        }
        Comparator cmp;
        BeanComparator comparator;
        try {
            // A new pinyin comparator is built on every call. Construction failure is rethrown
            // unchecked.
            cmp = new ChinesePYComparator();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // 根据中文拼音进行排序(默认)
        if (this.orders.size() == 0) {
            comparator = new BeanComparator("name", cmp);
            int result = comparator.compare(o1.getCalendar(), o2.getCalendar());
            return result;
        }
        // An Order names no property to sort by, so with orders given all items rank equal.
        return 0;
    }

}
