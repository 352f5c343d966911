/*
 * Plain holder pairing an area's display text with its code; each setter stores its argument as
 * given, null included, and nothing ties the two values together.
 */
package com.xm.ui.widget.searchbar.bean;

/** A search result: the area's name and its code. */
public class AreaBean {
    private String areaContent;
    private String areaCode;

    public String getAreaContent() {
        return areaContent;
    }

    public void setAreaContent(String areaContent) {
        this.areaContent = areaContent;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
