package com.lib.sdk.bean;

/** Stand-in for the camera vendor's SDK command bean ReserveWakeUp (not served by any registry): "Consumer.ReserveWakeUp". */
public class ReserveWakeUp {
    public String Action;
    public Parameter Parameter;

    public static class Parameter {
        public String Name;
        public String DateTime;
        public boolean Loop;
        public boolean DoorBellEnable;
        public boolean SnapEnable;
        public boolean PushMsg;
        public boolean RecordEnable;
    }
}
