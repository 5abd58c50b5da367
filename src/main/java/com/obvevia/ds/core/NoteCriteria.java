/*
 * Collects filter criteria and sort orders, then runs them as an in-memory query over notes. add
 * and addOrder append to two lists and return this, so calls can be chained. list loads the DAO's
 * notes and keeps those that pass a Conjunction of every added Criterion. It then sorts them with
 * a NoteItemComparator built from the DAO's locale and the orderings, in the order they were
 * added. setNoteDAO must be called before list or getComparator.
 */
package com.obvevia.ds.core;

import com.obvevia.ds.expression.Conjunction;
import com.obvevia.ds.expression.Criteria;
import com.obvevia.ds.expression.Criterion;
import com.obvevia.ds.expression.Junction;
import com.obvevia.ds.expression.NoteItemComparator;
import com.obvevia.ds.expression.Order;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

public class NoteCriteria implements Criteria {
    
    private List<Criterion> criteria = new ArrayList<Criterion>();
    
    private List<Order>     orderings = new ArrayList<Order>();

    /**
     * Stays null until setNoteDAO is called; list and getComparator both read it through
     * getNoteDAO.
     */
    private NoteDAO dao = null;
    /**
     * @return Returns the dao.
     */
    public NoteDAO getNoteDAO() {
        return dao;
    }


    /**
     * @param dao The dao to set.
     */
    public void setNoteDAO(NoteDAO dao) {
        this.dao = dao;
    }



    public Criteria addOrder(Order order) {
        this.orderings.add(order);
        return this;
    }



    @SuppressWarnings("unchecked")
    public List<NoteItem> list() throws DSException {
        NoteDAO noteDAO = getNoteDAO();
        
        try {
            List<NoteItem> result = new ArrayList<NoteItem>();
            // If the DAO is null or is not an AbstractNoteDAO, the failure here is caught below
            // and rethrown as a DSException, like any error from loading.
            List<NoteItem> items = ((AbstractNoteDAO)noteDAO).loadAllNotes();
            Predicate predicate = getPredicate();
            if (predicate != null) {
                // CollectionUtils.filter removes the items that fail from items in place, so only
                // matching notes are copied into result.
                CollectionUtils.filter(items, this.getPredicate());
            }
            for (NoteItem item: items) {
                result.add(item);
            }
            // The sort is stable, so notes that tie on every ordering keep their load order.
            Collections.sort(result, this.getComparator());
            return result;
        } catch (Exception e) {
            throw new DSException(e);
        }
    }
    

    /**
     * Return condition using selection;
     */
    @SuppressWarnings("unchecked")
    private Predicate getPredicate() {
        // A new Conjunction is built on each call, so criteria added after an earlier list call
        // still take part in the next one.
        Junction junction = new Conjunction();
        for (Criterion c : criteria)
            junction.add(c);
        return junction;
    }

    public List<Order> getOrderings() {
        // Returns the live list, so changes made through it affect the next comparator built by
        // getComparator.
        return this.orderings;
    }

    
    public Criteria add(Criterion expression) {
        criteria.add(expression);
        return this;

    }
    
    protected Comparator<NoteItem> getComparator() {
        return new NoteItemComparator(this.getNoteDAO().getLocale(), this.getOrderings());
    }


}
