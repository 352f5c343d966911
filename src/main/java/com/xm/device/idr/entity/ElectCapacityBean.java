/*
 * Plain bean that fastjson fills through its setters; the JSONField names map the capitalized JSON
 * keys onto these fields.
 */
package com.xm.device.idr.entity;

import com.alibaba.fastjson.annotation.JSONField;

/** A device's battery (config Dev.ElectCapacity): charging state, level and percent. */
public class ElectCapacityBean {
    /**
     * A key missing from the JSON leaves its field at Java's default of 0.
     */
    @JSONField(name = "Electable")
    private int electable;
    @JSONField(name = "Level")
    private int level;
    @JSONField(name = "Percent")
    private int percent;

    public int getElectable() {
        return electable;
    }

    public void setElectable(int electable) {
        this.electable = electable;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }
}
