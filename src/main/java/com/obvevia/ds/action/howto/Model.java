/*
 * One phone model with icon, large image, ID, name, supported data types and three how-to guides:
 * GPRS, PIM and startup. Models are comparable so lists of them can be sorted, with the ordering
 * set by implementations. HowToSetupPhoneFactory.getModel matches on its ID.
 */
package com.obvevia.ds.action.howto;

import java.util.List;

public interface Model extends Comparable<Model> {

    /**
     * @return the icon
     */
    public String getIcon();

    public void setIcon(String icon);

    /**
     * @return the bigImage
     */
    public String getBigImage();

    public void setBigImage(String bigImage);

    /**
     * @return the id
     */
    public String getId();

    public void setId(String id);

    /**
     * @return the name
     */
    public String getName();

    public void setName(String name);

    public List<SupportType> getSupports();

    public void setSupports(List<SupportType> supports);

    public Content getGprsHowTo();

    public void setGprsHowTo(Content gprsHowTo);

    public Content getPimHowTo();

    public void setPimHowTo(Content pimHowTo);

    public Content getStartupHowTo();

    public void setStartupHowTo(Content startupHowTo);

}
