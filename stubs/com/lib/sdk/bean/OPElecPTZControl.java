package com.lib.sdk.bean;

import com.alibaba.fastjson.annotation.JSONField;

/** Stand-in for the camera vendor's SDK command bean OPElecPTZControl (not served by any registry): moves an electronic PTZ by pixels. */
public class OPElecPTZControl {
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
        @JSONField(name = "Step")
        private int step;
        @JSONField(name = "POINT")
        private Point point = new Point();

        public int getStep() {
            return step;
        }

        public void setStep(int step) {
            this.step = step;
        }

        public Point getPOINT() {
            return point;
        }
    }

    public static class Point {
        @JSONField(name = "PixelsX")
        private int pixelsX;
        @JSONField(name = "PixelsY")
        private int pixelsY;

        public int getPixelsX() {
            return pixelsX;
        }

        public void setPixelsX(int pixelsX) {
            this.pixelsX = pixelsX;
        }

        public int getPixelsY() {
            return pixelsY;
        }

        public void setPixelsY(int pixelsY) {
            this.pixelsY = pixelsY;
        }
    }
}
