/*
 * Declares the Java bindings to the native library "vrsoft", which this class loads the first time
 * it is used. Each method is static and keeps no Java state. A caller gets an int handle from
 * createHandle or createHandleNoTouchEvent, passes it to every other call, and gives it back
 * through releaseHandle. Frames are passed in as byte arrays, either raw or per lens. Touch,
 * sensor and view calls then steer the dewarped picture that drawSelf renders.
 */
package com.sytavel.vrsoft;

public class VRSoftJNI {

	/**
	 * Runs once, when the class is initialized. If the library cannot be found, the first use of
	 * the class throws UnsatisfiedLinkError instead of failing inside a call.
	 */
	static
	{
		// On Android the name "vrsoft" is resolved to the platform file name libvrsoft.so in the
		// app's native library path.
		System.loadLibrary("vrsoft");
	}
	
	//!准备句柄
	public static native void prepare(int pVRSoftHande);

	//!设置视频数据
	//!@id：数据编号
	//!@pData：视频数据的首地址
	//!@width：视频的宽
	//!@height：视频的高
	//!@res：保留字段
	public static native void setTexture(int pVRSoftHande, int id,byte[] pData,int width,int height,int res);

	//!设置视频数据
	//!@pData：RGBA格式的数据，首地址
	//!@width：数据的宽
	//!@height：数据的高
	//!@res：保留字段
	public static native void setRGBTexture(int pVRSoftHande,byte[] pData,int width,int height,int res);


	//!设置视频数据
	//!@pData：YUV420P格式的数据，视频数据的首地址
	//!@width：视频的宽
	//!@height：视频的高
	//!@res：保留字段
	public static native void setYUVTexture(int pVRSoftHande,byte[] pData,int width,int height,int res);

	//!屏幕尺寸
	public static native void init(int pVRSoftHande,int nScreenWidth,int nScreenHeight);

	//!显示目标视图
	public static native void displayTarget(int pVRSoftHande,int screenID,int view,int x,int y);

	//!显示目标区域
	public static native void displayRect(int pVRSoftHande,int screenID,int viewID,int tempX,int tempY,int tempW,int tempH);

	//!外部明确设置用区域显示，同displayRect功能类似
	public static native void setParams(int pVRSoftHande,int x,int y,int width,int height,int flag);

	/**
	 * 清空画面
	 * @param view:视图
	 */
	public static native void cleanUp(int pVRSoftHande,int view);
	/**
	 * 显示画面
	 * @param view:视图
	 */
	public static native void drawSelf(int pVRSoftHande,int view);

	/*
	 * 按下事件
	 */
	public static native void onTouchDown(int pVRSoftHande,float x, float y);
	/*
	 * 滑动触发画面移动
	 */
	public static native void onTouchMove(int pVRSoftHande,float x, float y);
	/*
	 * 惯性滑动触发画面移动
	 */
	public static native void onTouchFling(int pVRSoftHande,float vx, float vy);
	/*
	 * 手指抬起
	 */
	public static native void onTouchUp(int pVRSoftHande,float x, float y);
	/*
	 * 手指缩放触发
	 */
	public static native void onTouchPinch(int pVRSoftHande,float x1, float y1, float x2, float y2);

	//设置形状
	public static native void setShape(int pVRSoftHande,int shape);

	/**
	 * 设置类型
	 */
	public static native void setType(int pVRSoftHande,int type);
	/**
	 * 获取形状类型shape的值
	 *  return shape的值
	 */
	public static  native int getShape(int pVRSoftHande);

	/**
	 * 设置摄像头安装方式
	 * @param mount 0: 吸顶式，1：侧面
	 */
	public static native void setCameraMount(int pVRSoftHande,int mount);

	/**
	 * 自动矫正
	 */
	public static native void autoAdjust(int pVRSoftHande);
	
	/**创建一个VRSoft句柄
	  * @return 句柄
	  */
	public static native int createHandle();
	
	/**创建一个不响应触屏事件的VRSoft句柄
	  * @return 句柄
	  */
	public static native int createHandleNoTouchEvent();

	/**释放VRSoft句柄
	  */
	public static native void releaseHandle(int pVRSoftHande,int nId);

	/**获取双镜头场景下的画面分屏
	  * @return 执行结果 
	  */
	public static native int getTwoLensesScreen(int pVRSoftHande);
	
	/**设置双镜头场景下的画面分屏个数
	 * @param iScreens 画面个数
	 */
	public static native void setTwoLensesScreen(int pVRSoftHande,int iScreens);
	
	/**设置双镜头画面模式
     * @param mode 模式
     */
	public static native void setTwoLensesDrawMode(int pVRSoftHande,int mode);

	/**
	 * Sets rotation and zoom for the handle as three coordinates plus a rotation angle. The
	 * coordinates and angle go to native code as doubles.
	 */
	public static native void setRotateZoom(int pVRSoftHande,double x, double y, double z, double rotAngle);
	/**
	 * Takes the same four values as setRotateZoom, but goes through a separate native entry point.
	 */
	public static native void setRotateZoomRecoverMode(int pVRSoftHande,double x, double y, double z, double rotAngle);
	/**
	 * Returns nothing, so any result can only come back through the array the caller passes in.
	 * The caller owns that array and must make it large enough for what the native side writes.
	 */
	public static native void getRotateZoom(int pVRSoftHande,double oPushPos[]);

	/**
	 * Reads PTZ through the caller's array in the same way as getRotateZoom, so that array must
	 * also be allocated and sized by the caller.
	 */
	public static native void getPTZ(int pVRSoftHande,double oPushPos[]);
	/**
	 * Sets PTZ from five doubles: two rotation values, then v, h and zoom, in that order.
	 */
	public static native void setPTZ(int pVRSoftHande,double rotateH_L,  double rotateV_L,  double v, double h, double zoom);
	
	/**
	 * 传入方向传感器数据
	 */
	public static native void onOrientation(int pVRSoftHande,float x,float y,float z);
	
	/**
	 * 传入加速度传感器数据
	 */
	public static native void onAccelerometer(int pVRSoftHande,float x,float y,float z);
	
	/**
	 * 设置绘图模式
	 */
	public static native void setDrawMode(int pVRSoftHande,int drawMode);
	/**
	 * 设置绘图模式为卡通风格。
	 */
	public static native void setDrawModeCartoon(int pVRSoftHande,int drawMode, int whetherEnable, int x, int y);

	/**
	 * 取得当前视频的中心到边缘的逻辑比例
	 */
	public static native float getLogicZoom(int pVRSoftHande,double x, double y);
	/**
	 * 设置逻辑裁剪中心点，比例
	 */
	public static native void setLogicZoom(int pVRSoftHande,double x, double y, double zoom, double left);
	
	/**
	 * 取得相对偏移位置
	 */
	public static native float getRelativeXOffset(int pVRSoftHande);

	/**
	 * 设置多镜头的个数
	 * @param nSize:length
	 */
	public static native void multiSetLensCount(int pVRSoftHande,int nSize);
	/**
	 * 取得多镜头的总个数
	 * @return 多镜头数量
	 */
	public static native int multiGetLensCount(int pVRSoftHande);

	/**
	 * 设置多镜头的屏幕对应关系
	 * @param nLenIndex:镜头下标
	 * @param nScreenIndex:与nLen对应的屏幕索引
	 */	
	public static native void multiSetScreenNumber(int pVRSoftHande,int nLenIndex,int nScreenIndex);

	/**
	 * 获得多镜头的镜头下标
	 * @return mLen
	 */	
	public static native int multiGetLensIndex(int pVRSoftHande);
	
	/**
	 * 切换镜头
	 * @param quadLen: id的索引
	 */	
	public static native void multiSwitchLens(int pVRSoftHande,int quadLen);

	/**
	 * 设置多镜头的视频数据
	 */
	public static native void multiSetTexture(int pVRSoftHande,int nLenIndex,int id,byte[] pData,int width,int height,int res);

	/**
	 * 设置多镜头的RGBA视频数据
	 */
	public static native void multiSetRGBTexture(int pVRSoftHande,int nLenIndex,byte[] pData,int width,int height,int res);

	/**
	 * 设置多镜头的YUV视频数据
	 */
	public static native void multiSetYUVTexture(int pVRSoftHande,int nLenIndex,byte[] pData,int width,int height,int res);

	/**
	 * 设置背景色
	 * @param color: 颜色值
	 */	
	public static native void setBackground(int pVRSoftHande,int color);
	/**
	 * 设置画中画是否显示原图
	 * @param bShow: 是否显示原图
	 */	
	public static native void showPIPOriginal(int pVRSoftHande,boolean bShow);
	
	/**
	 * 开始auto cruise，设置速度值
	 */
	public static native void startAutoCruise(int pVRSoftHande,double speed);
	
	/**
	 * 停止auto cruise
	 */
	public static native void stopAutoCruise(int pVRSoftHande);

	/**
	 ** 取得180VR下的ptz值
	 */
	public static native void getPTZFor180VR(int pVRSoftHande,double oPushPos[]);
	/**
	 ** 设置180VR下的ptz值
	 */
	public static native void setPTZFor180VR(int pVRSoftHande,double rotX, double rotY, double v, double h);
	/**
	 ** 180VR下的旋转
	 */
	public static native void setRotationFor180VR(int pVRSoftHande,double angle);
}
