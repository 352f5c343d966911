package com.lib.sdk.struct;

/** Stand-in for the camera vendor's SDK struct XM_IA_SC_INIT_S (not served by any registry): the image sizes of the target tracker. */
public class XM_IA_SC_INIT_S {
    public int st_0_eImgType;
    public int st_1_iDevImgWid;
    public int st_2_iDevImgHgt;
    public int st_3_iAlgImgWid;
    public int st_4_iAlgImgHgt;
}
