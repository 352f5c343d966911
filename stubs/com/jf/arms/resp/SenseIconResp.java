package com.jf.arms.resp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the icons and colors scenes can take */
public class SenseIconResp implements Serializable {
    private List<IconResp> icon = new ArrayList<>();
    private List<ColorResp> color = new ArrayList<>();

    public List<IconResp> getIcon() {
        return icon;
    }

    public void setIcon(List<IconResp> icon) {
        this.icon = icon;
    }

    public List<ColorResp> getColor() {
        return color;
    }

    public void setColor(List<ColorResp> color) {
        this.color = color;
    }

    /** an icon */
    public static class IconResp implements Serializable {
        public String id;
        public String value;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /** a color */
    public static class ColorResp implements Serializable {
        public String id;
        public String value;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
