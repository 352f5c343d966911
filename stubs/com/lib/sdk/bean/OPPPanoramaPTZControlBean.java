package com.lib.sdk.bean;

import com.alibaba.fastjson.annotation.JSONField;

/** Stand-in for the camera vendor's SDK command bean OPPPanoramaPTZControlBean (not served by any registry): turns a PTZ to a panorama position. */
public class OPPPanoramaPTZControlBean {
    @JSONField(name = "Command")
    private String command;
    @JSONField(name = "Parameter")
    private Parameter parameter = new Parameter();

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public Parameter getParameter() {
        return parameter;
    }

    public static class Parameter {
        @JSONField(name = "Point")
        private Point point = new Point();

        public Point getPoint() {
            return point;
        }
    }

    public static class Point {
        @JSONField(name = "Left")
        private int left;
        @JSONField(name = "Top")
        private int top;

        public int getLeft() {
            return left;
        }

        public void setLeft(int left) {
            this.left = left;
        }

        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }
    }
}
