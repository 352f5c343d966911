package com.lib.sdk.bean.iot;

/** Stand-in for the camera vendor's SDK config bean IOTAbility (not served by any registry): the IoT devices a gateway can pair, by maker and type. */
public class IOTAbility {
    public IOTGateWay[] IOTGateWays;

    public static class IOTGateWay {
        public String ConType;
        public Manu[] Manus;

        public static class Manu {
            public String Value;
            public MainType[] MainTypes;

            public static class MainType {
                public String Value;
                public SubType[] SubTypes;

                public static class SubType {
                    public String Value;
                    public Model[] Models;

                    public static class Model {
                        public String[] Event;
                    }
                }
            }
        }
    }
}
