package com.obvevia.ds.expression;

import com.obvevia.ds.core.NoteItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.apache.commons.beanutils.BeanComparator;

/**
 * <p>
 * Compares two instances of {@link NoteItem} by their bodies when no orders
 * are given.
 * </p>
 * 
 * 
 */
public class NoteItemComparator implements Comparator<NoteItem> {
    private Locale locale;

    private List<Order> orders = new ArrayList<Order>();

    /**
     * @param locale
     * @param orders
     */
    public NoteItemComparator(Locale locale, List<Order> orders) {
        this.locale = locale;
        this.orders = orders;
    }

    public int compare(NoteItem n1, NoteItem n2) {
        if ((n1 instanceof NoteItem) && (n2 instanceof NoteItem)) {
            if (this.orders.size() == 0) {
                // With no property name, the bodies themselves are compared, so they must be
                // mutually comparable.
                BeanComparator comparator = new BeanComparator();
                int result = comparator.compare(n1.getBody(), n2.getBody());
                return result;
            }
        }
        // Reached when orders is not empty or an argument is null. An Order names no property to
        // sort by, so every such pair ranks equal.
        return 0;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

}
