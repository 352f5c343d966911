package com.lib.sdk.struct;

/** Stand-in for the camera vendor's SDK struct XM_IA_SC_RESULTS_S (not served by any registry): the tracker's result. */
public class XM_IA_SC_RESULTS_S {
    public XM_IA_TARGET_S st_4_stMainTarget = new XM_IA_TARGET_S();
}
