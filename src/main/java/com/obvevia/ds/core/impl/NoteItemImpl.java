/*
 * Holds one note: its key, body text, body description, categories, subject, colour, on-screen
 * size and position, and last-modified time. Every field has a plain getter and setter with no
 * checks. The key constructor sets only the key; the other fields start null, or zero for the int
 * size and position fields.
 */
package com.obvevia.ds.core.impl;

import com.obvevia.ds.core.NoteItem;

import java.util.Date;

/**
 * Plain bean holding one note.
 */
public class NoteItemImpl implements NoteItem {

    private String key;
    private String body;
    private String bodydesc;
    private String categories;
    private String subject;
    private String color;
    /**
     * Size and position are plain ints, 0 until set, and no unit or range is enforced here.
     */
    private int height;
    private int width;
    private int left;
    private int top;
    /**
     * Null until set; nothing in this bean updates it when other fields change.
     */
    private Date lastModifiedTime;

    public NoteItemImpl() {
        super();
    }

    /**
     * Chains to the no-argument constructor, then sets only the key.
     */
    public NoteItemImpl(String key) {
        this();
        this.key = key;
    }

    public Date getLastModifiedTime() {
        return lastModifiedTime;
    }

    public void setLastModifiedTime(Date lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getBodydesc() {
        return bodydesc;
    }

    public void setBodydesc(String bodydesc) {
        this.bodydesc = bodydesc;
    }

}
