/*
 * Item with per-row flags: the media adapter reads canPlay for the play icon and keeps edit-mode
 * selection in checked.
 */
package com.sydevia.fragment.mediafragment.timeheaderrecycler;

public class MediaItemBean extends ItemBean {

    public MediaItemBean(String path) {
        super(path);
    }

    public boolean isFish = false;

    public boolean canPlay = false;

    public boolean checked = false;


}
