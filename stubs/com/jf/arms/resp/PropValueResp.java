package com.jf.arms.resp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): a property's value range and current value */
public class PropValueResp implements Serializable {
    private String type;
    private int usedValue;
    private int usedMinValue;
    private int usedMaxValue;
    private List<Integer> usedValues = new ArrayList<>();
    private int limitMinValue;
    private int limitMaxValue;
    private int defaultValue;
    private int defaultMinValue;
    private int defaultMaxValue;
    private List<Integer> defaultValues = new ArrayList<>();
    private List<Integer> values = new ArrayList<>();
    private String[] valueNames;
    private String cronValue;
    private String timeZone;
    private int isEnable;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getUsedValue() {
        return usedValue;
    }

    public void setUsedValue(int usedValue) {
        this.usedValue = usedValue;
    }

    public int getUsedMinValue() {
        return usedMinValue;
    }

    public void setUsedMinValue(int usedMinValue) {
        this.usedMinValue = usedMinValue;
    }

    public int getUsedMaxValue() {
        return usedMaxValue;
    }

    public void setUsedMaxValue(int usedMaxValue) {
        this.usedMaxValue = usedMaxValue;
    }

    public List<Integer> getUsedValues() {
        return usedValues;
    }

    public void setUsedValues(List<Integer> usedValues) {
        this.usedValues = usedValues;
    }

    public int getLimitMinValue() {
        return limitMinValue;
    }

    public void setLimitMinValue(int limitMinValue) {
        this.limitMinValue = limitMinValue;
    }

    public int getLimitMaxValue() {
        return limitMaxValue;
    }

    public void setLimitMaxValue(int limitMaxValue) {
        this.limitMaxValue = limitMaxValue;
    }

    public int getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
    }

    public int getDefaultMinValue() {
        return defaultMinValue;
    }

    public void setDefaultMinValue(int defaultMinValue) {
        this.defaultMinValue = defaultMinValue;
    }

    public int getDefaultMaxValue() {
        return defaultMaxValue;
    }

    public void setDefaultMaxValue(int defaultMaxValue) {
        this.defaultMaxValue = defaultMaxValue;
    }

    public List<Integer> getDefaultValues() {
        return defaultValues;
    }

    public void setDefaultValues(List<Integer> defaultValues) {
        this.defaultValues = defaultValues;
    }

    public List<Integer> getValues() {
        return values;
    }

    public void setValues(List<Integer> values) {
        this.values = values;
    }

    public String[] getValueNames() {
        return valueNames;
    }

    public void setValueNames(String[] valueNames) {
        this.valueNames = valueNames;
    }

    public String getCronValue() {
        return cronValue;
    }

    public void setCronValue(String cronValue) {
        this.cronValue = cronValue;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }
}
