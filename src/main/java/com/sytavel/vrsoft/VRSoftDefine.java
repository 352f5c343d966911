package com.sytavel.vrsoft;

import java.util.ArrayList;

public class VRSoftDefine {
    public static final String TAG = "XMVR";

    public static ArrayList<Integer> CeilingMode;
    public static ArrayList<Integer> WallMode;
    public static final ArrayList<Integer> DoorBellWallMode;

    // 选择下方静态块所生成的模式列表
    private static boolean LibToCSee = true;

    private VRSoftDefine() {
    }

    public interface XMVRType {
        /**
         * Three-dimensional Spherical Camera(Zoomable Camera).
         */
        int XMVR_TYPE_360D = 0;
        /**
         * Three-dimensional Fisheye Camera.
         */
        int XMVR_TYPE_180D = 1;
        /**
         * Regular Camera(Plane Type).
         */
        int XMVR_TYPE_ORIGINAL = 2;
        /**
         * Special Camera01.
         */
        int XMVR_TYPE_SPE_CAM01 = 3;
        /**
         * Mostly three and more image splice training sky diameter,
         * such as: "3-axis fisheye": his aperture of 270 degrees, the center has not caught
         */
        int XMVR_TYPE_DULE_360D = 10;
        /**
         * record picture in picture mode
         */
        int XMVR_TYPE_MULTI_IMAGE = 20;
        /**
         * record multi lens in one image
         */
        int XMVR_TYPE_MULTI_LENS = 21;
        /**
         * specific usage : multi pthumbnails in one video
         */
        int XMVR_TYPE_MULTI_PIP = 23;
        /**
         * specific usage : single thumbnails in one video
         */
        int XMVR_TYPE_SINGLE_PIP = 22;
        /**
         * record control lens in one image
         */
        int XMVR_TYPE_TWO_LENSES_IN_ONE = 24;
    }

    public interface XMVRPixelFormat {
        int XM_PIX_FMT_NONE = 0;
        /**
         * packed RGB 8:8:8, 24bpp, RGBRGB...
         */
        int XM_PIX_FMT_RGB24 = 1;
        /**
         * packed RGB 8:8:8, 24bpp, BGRBGR...
         */
        int XM_PIX_FMT_BGR24 = 2;
        /**
         * planar YUV 4:2:0, 12bpp, (1 Cr & Cb sample per 2x2 Y samples)
         */
        int XM_PIX_FMT_YUV420P = 3;
        /**
         * packed YUV 4:2:2, 16bpp, Y0 Cb Y1 Cr
         */
        int XM_PIX_FMT_YUYV422 = 4;
        /**
         * planar YUV 4:2:2, 16bpp, (1 Cr & Cb sample per 2x1 Y samples)
         */
        int XM_PIX_FMT_YUV422P = 5;
        /**
         * planar YUV 4:4:4, 24bpp, (1 Cr & Cb sample per 1x1 Y samples)
         */
        int XM_PIX_FMT_YUV444P = 6;
        /**
         * planar YUV 4:1:0, 9bpp, (1 Cr & Cb sample per 4x4 Y samples)
         */
        int XM_PIX_FMT_YUV410P = 7;
        /**
         * planar YUV 4:1:1, 12bpp, (1 Cr & Cb sample per 4x1 Y samples)
         */
        int XM_PIX_FMT_YUV411P = 8;

        /**
         * yuv 4:2:0 semiplanar, NV12.
         */
        int XM_PIX_FMT_YUV420SP_NV12 = 9;
        /**
         * yuv 4:2:0 semiplanar.
         */
        int XM_PIX_FMT_YUV420SP_NV21 = 10;
    }

    public interface XMVRMount {
        /**
         * paralleling ceiling.
         */
        int Ceiling = 0;
        /**
         * paralleling wall.
         */
        int Wall = 1;
        /**
         * inverted
         */
        int WallInverted = 2;
        /**
         * table mount
         */
        int Table = 3;
    }

    public interface XMTwoLensesDrawMode {
        /**
         * all visible
         */
        int Zoomable = 0;
        /**
         * barreack correct + scale for fit screen
         */
        int FitScreen = 1;
        /**
         * barreack correct + scale for fit screen -> top only
         */
        int TopOnly = 2;
        /**
         * barreack correct + scale for fit screen -> bottom only
         */
        int BottomOnly = 3;
        /**
         * barreack correct + scale for fit screen height only
         */
        int FitScreenH = 4;
        /**
         * barreack correct + scale for fit screen left only
         */
        int LeftOnly = 5;
        /**
         * barreack correct + scale for fit screen right only
         */
        int RightOnly = 6;
    }

    public interface XMTwoLensesScreen {
        int ScreenDouble = 0;
        int ScreenLeftOnly = 1;
        int ScreenRightOnly = 2;
    }

    public interface XMVR180DrawMode {
        /**
         * Barreack Correct + Scale for FitScreen
         */
        int Original = 0;
        /**
         * Stretch for FitScreen
         */
        int Stretch = 1;
        /**
         * unbarrel correct, protractor.
         */
        int Cylinder = 2;
        /**
         * barreack correct + scale for fit screen
         */
        int Dewarper = 3;
    }

    public interface XMVRShape {
        int Shape_Ball = 0;
        int Shape_Ball_Hat = 1;
        int Shape_Ball_Bowl = 2;
        int Shape_Cylinder = 3;
        int Shape_CylinderS = 4;
        int Shape_Rectangle = 5;
        int Shape_Rectangle_2R = 6;
        int Shape_Grid_4R = 7;
        int Shape_Grid_1O_5R = 8;
        int Shape_Grid_1L_2R = 9;
        int Shape_Grid_3R = 10;
    }

    static {
        // DoorBellWallMode is filled only in the true branch; otherwise it stays empty.
        DoorBellWallMode = new ArrayList<Integer>(5);
        // With the flag true, WallMode and DoorBellWallMode get the same five shapes in the same
        // order.
        if (LibToCSee) {
            DoorBellWallMode.add(XMVRShape.Shape_Ball);
            DoorBellWallMode.add(XMVRShape.Shape_Rectangle);
            DoorBellWallMode.add(XMVRShape.Shape_Grid_1O_5R);
            DoorBellWallMode.add(XMVRShape.Shape_Ball_Bowl);
            DoorBellWallMode.add(XMVRShape.Shape_Rectangle_2R);
            // The capacities given equal the number of entries added in each branch.
            CeilingMode = new ArrayList<Integer>(7);
            CeilingMode.add(XMVRShape.Shape_Ball);
            CeilingMode.add(XMVRShape.Shape_Grid_1O_5R);
            CeilingMode.add(XMVRShape.Shape_Grid_1L_2R);
            CeilingMode.add(XMVRShape.Shape_Ball_Bowl);
            CeilingMode.add(XMVRShape.Shape_Cylinder);
            CeilingMode.add(XMVRShape.Shape_Grid_4R);
            CeilingMode.add(XMVRShape.Shape_Rectangle_2R);

            WallMode = new ArrayList<Integer>(5);
            WallMode.add(XMVRShape.Shape_Ball);
            WallMode.add(XMVRShape.Shape_Rectangle);
            WallMode.add(XMVRShape.Shape_Grid_1O_5R);
            WallMode.add(XMVRShape.Shape_Ball_Bowl);
            WallMode.add(XMVRShape.Shape_Rectangle_2R);
        } else {
            CeilingMode = new ArrayList<Integer>(7);

            CeilingMode.add(XMVRShape.Shape_Ball);
            CeilingMode.add(XMVRShape.Shape_Rectangle);
            CeilingMode.add(XMVRShape.Shape_Ball_Hat);
            CeilingMode.add(XMVRShape.Shape_Ball_Bowl);
            CeilingMode.add(XMVRShape.Shape_Cylinder);
            CeilingMode.add(XMVRShape.Shape_Grid_4R);
            CeilingMode.add(XMVRShape.Shape_Rectangle_2R);
            // In this branch, WallMode offers only the ball and rectangle shapes.
            WallMode = new ArrayList<Integer>(2);
            WallMode.add(XMVRShape.Shape_Ball);
            WallMode.add(XMVRShape.Shape_Rectangle);
        }
    }
}
