package com.lib.sdk.struct;

/** Stand-in for the camera vendor's SDK struct XM_IA_SC_RESULTS_S (not served by any registry): the tracker's result. */
public class XM_IA_SC_RESULTS_S {
    public int st_0_iTargetNum;
    public int st_1_iRsv;
    public int st_2_iRsv1;
    public int st_3_iRsv2;
    public XM_IA_TARGET_S st_4_stMainTarget = new XM_IA_TARGET_S();
}
