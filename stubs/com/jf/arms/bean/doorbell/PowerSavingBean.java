package com.jf.arms.bean.doorbell;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the sleep settings of a battery device (System.Sleep) */
public class PowerSavingBean implements Serializable {
    public LightSleepBean LightSleep;
    private DeepSleepBean DeepSleep;

    @JSONField(name = "DeepSleep")
    public DeepSleepBean getDeepSleep() {
        return DeepSleep;
    }

    @JSONField(name = "DeepSleep")
    public void setDeepSleep(DeepSleepBean DeepSleep) {
        this.DeepSleep = DeepSleep;
    }

    /** light sleep: the mode and its parameters */
    public static class LightSleepBean implements Serializable {
        public int Mode;
        public List<ParamBean> Param = new ArrayList<>();
    }

    /** a light sleep parameter: the delay in seconds before sleeping */
    public static class ParamBean implements Serializable {
        public int Delay;
    }

    /** deep sleep below a battery level */
    public static class DeepSleepBean implements Serializable {
        private int BatThreshold;

        @JSONField(name = "BatThreshold")
        public int getBatThreshold() {
            return BatThreshold;
        }

        @JSONField(name = "BatThreshold")
        public void setBatThreshold(int BatThreshold) {
            this.BatThreshold = BatThreshold;
        }
    }
}
