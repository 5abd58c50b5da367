/*
 * Gathers filter criteria and orderings for contact queries and runs them in memory. list() loads
 * every contact from the bound DAO and removes those rejected by a Conjunction of all added
 * criteria. It copies the rest into a new list and sorts it with a ContactItemComparator built
 * from the DAO's locale and the orderings. The DAO must be set first and must extend
 * AbstractContactDAO.
 */
package com.obvevia.ds.core;

import com.obvevia.ds.expression.Conjunction;
import com.obvevia.ds.expression.ContactItemComparator;
import com.obvevia.ds.expression.Criteria;
import com.obvevia.ds.expression.Criterion;
import com.obvevia.ds.expression.Junction;
import com.obvevia.ds.expression.Order;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

public class ContactCriteria implements Criteria {


    private List<Criterion> criteria = new ArrayList<Criterion>();

    private List<Order> orderings = new ArrayList<Order>();

    private ContactDAO dao = null;

    public ContactCriteria() {
        super();
    }

    public ContactDAO getContactDAO() {
        return this.dao;
    }

    public void setContactDAO(ContactDAO dao) {
        this.dao = dao;
    }

    /**
     * Returns the live list, so caller changes alter the comparator that list() builds.
     */
    public List<Order> getOrderings() {
        return this.orderings;
    }

    public Criteria add(Criterion expression) {
        criteria.add(expression);
        return this;
    }

    public Criteria addOrder(Order order) {
        this.orderings.add(order);
        return this;
    }

    public List<ContactItem> list() throws DSException {
        ContactDAO contactDAO = this.getContactDAO();
        try {
            List<ContactItem> result = new ArrayList<ContactItem>();

            // The cast is needed because loadAllContacts is not declared by ContactDAO. A DAO of
            // another type fails here with ClassCastException, wrapped in DSException below. The
            // loaded list is filtered in place, so it must be modifiable.
            List<ContactItem> items = ((AbstractContactDAO)contactDAO).loadAllContacts();

            //
            // Filter by filter expression
            Predicate predicate = this.getPredicate();
            if (predicate != null) {
                CollectionUtils.filter(items, this.getPredicate());
            }

            for (ContactItem item : items) {
                result.add(item);
            }
            // The sort is stable, so contacts that tie keep their load order.
            Collections.sort(result, this.getComparator());
            return result;
        }
        catch(Exception e) {
            // Every failure, whether from loading, filtering or building the comparator, reaches
            // the caller as DSException.
            throw new DSException(e);
        }
    }

    private Predicate getPredicate() {
        Junction junction = new Conjunction();
        for (Criterion criterion : criteria) {
            junction.add(criterion);
        }
        return junction;
    }

    protected Comparator<ContactItem> getComparator() {
        return new ContactItemComparator(getContactDAO().getLocale(),
                getOrderings());
    }


}
