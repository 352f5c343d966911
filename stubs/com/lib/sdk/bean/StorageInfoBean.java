package com.lib.sdk.bean;

import java.util.List;

/** Stand-in for the camera vendor's SDK config bean StorageInfoBean (not served by any registry): one disk of "StorageInfo". */
public class StorageInfoBean {
    public int PartNumber;
    public List<Partition> Partition;

    public static class Partition {
        public int Status;
        public int DirverType;
        public String TotalSpace;
        public String RemainSpace;
    }
}
