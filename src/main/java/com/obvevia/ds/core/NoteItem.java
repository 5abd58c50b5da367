/*
 * Contract for a note: a key, a subject, a body and a separate bodydesc, categories, a color, four
 * int geometry values and a last-modified time. Each is exposed as a getter and setter pair.
 */
package com.obvevia.ds.core;

import java.util.Date;

public interface NoteItem  {
    
    /**
     * String names for the note's properties, one for each accessor pair below except key and
     * bodydesc.
     */
    public static final String BODY = "body";
    public static final String CATEGORIES = "categories";
    public static final String SUBJECT = "subject";
    public static final String COLOR = "color";
    public static final String HEIGHT = "height";
    public static final String WIDTH = "width";
    public static final String LEFT = "left";
    public static final String TOP = "top";
    public static final String LASTMODIFIED = "lastModified";
    
    public Date getLastModifiedTime();
    public void setLastModifiedTime(Date lastModifiedTime);
    
    public String getBody();
    public void setBody(String body);
    
    public String getCategories();
    public void setCategories(String categories);
    
    public String getColor();
    public void setColor(String color);
    
    public int getHeight();
    public void setHeight(int height);
    
    public int getLeft();
    public void setLeft(int left);
    
    public String getSubject();
    public void setSubject(String subject);
    
    public int getTop();
    public void setTop(int top);
    
    public int getWidth();
    public void setWidth(int width);
    
    /**
     * The key is the identifier that NoteDAO uses in getNoteByKey and removeNote.
     */
    public String getKey();
    public void setKey(String key);
    
    public String getBodydesc();
    public void setBodydesc(String bodydesc);

}
