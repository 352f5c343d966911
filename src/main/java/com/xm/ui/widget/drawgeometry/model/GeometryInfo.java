/*
 * Models one editable shape on a drawing area: its vertices, a copy of them with the rotation
 * removed, a bounding-box centre, a rotation handle and an undo stack, and turns the vertices into
 * an android Path. Callers first call setGeometryType to pick the shape and allocate storage, then
 * createGeometry to place default or supplied vertices and compute the centre and handle. Touch
 * code asks pointIsIntersection, pointInside or isRotate what was hit, then edits through
 * changeGeometry, moveAllPoints, rotateCenterOfGeometry or setScale, and draws with
 * createGeometryPath. mAllPoints holds the on-screen positions and mOriginalPoints the same points
 * turned back by mAngle around the centre, so every edit recomputes one from the other.
 */
package com.xm.ui.widget.drawgeometry.model;

import android.graphics.Path;

import com.xm.ui.widget.drawgeometry.utils.GeometryUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GeometryInfo {

	/**
	 * Extra gap added to the rotation handle's distance, beyond the first vertex's distance plus
	 * the icon width.
	 */
	private static final int DISTANCE = 30;
	/**
	 * Touch tolerance shared by the vertex, circle-edge, line and rotation-handle hit tests.
	 */
	private static final int RADIUS = 50;
	/**
	 * Default lower bound on the half diagonal (mCenterPoints.radius) below which setScale refuses
	 * to shrink further.
	 */
	private static final int MIN_RADIUS = 200;
	/**
	 * Shape type codes. setGeometryType also uses the code as the length of both point arrays, so
	 * for circle, line, triangle, rectangle, pentagon, L and concave shapes the arrays match the
	 * vertex count createGeometry sets; custom gets 9 slots and the trapezoid codes get more slots
	 * than their 4 vertices.
	 */
	public static final int GEOMETRY_NULL = 0;
	public static final int GEOMETRY_CIRCULAR = 1;
	public static final int GEOMETRY_LINE = 2;
	public static final int GEOMETRY_TRIANGLE = 3;
	public static final int GEOMETRY_RECTANGLE = 4;
	public static final int GEOMETRY_PENTAGON = 5;
	public static final int GEOMETRY_L = 6;
	public static final int GEOMETRY_AO = 8;
	public static final int GEOMETRY_CUSTOM = 9;
	/** 梯形 */
	public static final int GEOMETRY_TRAPEZOID = 10;
	/** 小梯形 */
	public static final int GEOMETRY_TRAPEZOID_SMALL = 11;
	/** 小正方形 */
	public static final int GEOMETRY_RECTANGLE_SMALL = 12;
	/** 不规则梯形 */
	public static final int GEOMETRY_TRAPEZOID_NO_MATCH = 13;

	/**
	 * Custom shapes close on their own once addCustomAllPoints reaches this many vertices, and
	 * createGeometry falls back to a single point when given more.
	 */
	public static final int MAX_CUSTOM_COUNT = 8;
	/**
	 * Undo stack of vertex snapshots; the last element is the newest and
	 * retreatToPreviousOperationPoints pops it.
	 */
	private List<OperationHistoryInfo> mOperationHistoryList;
	private int mGeometryType;
	/**
	 * On-screen vertex positions. The array may be longer than mAllPointsCount, and only the first
	 * mAllPointsCount slots are meaningful; later slots may be null.
	 */
	private GeometryPoints[] mAllPoints;
	private int mAllPointsCount;

	/**
	 * Same vertices as mAllPoints, turned back by mAngle around mCenterPoints; rotation is always
	 * recomputed from these so repeated rotations do not accumulate drift.
	 */
	private GeometryPoints[] mOriginalPoints;
	/**
	 * Centre of the vertices' bounding box; its radius field holds the half diagonal, which
	 * setScale compares against the size limits.
	 */
	private GeometryPoints mCenterPoints;
	private boolean mIsClosed;

	/**
	 * Angle of original vertex 0 seen from the centre; the handle's angle minus this gives mAngle.
	 */
	private float mOriginalAngle;
	/**
	 * Current rotation in degrees, kept in [0, 360).
	 */
	private float mAngle;
	/**
	 * Last scale value setScale accepted; comparing a new value with it tells zoom-in from
	 * zoom-out. Starts at 0.
	 */
	private float mScale;

	private Path mPath;
	/**
	 * Index of the vertex last hit by pointIsIntersection, or -1 after reset; a miss leaves the
	 * previous index in place.
	 */
	private int mCheckedPointsItem = -1;

	/**
	 * Zoom-in limit for the half diagonal; createGeometry sets it to the area width.
	 */
	private float mMaxRadius;
	private float mMinRadius = MIN_RADIUS;
	/**
	 * Width of the handle icon; added to the handle distance so the icon sits clear of the shape.
	 */
	private float mIconWidth;
	/**
	 * Drawing-area size handed to each point's checkLegality; only the five-argument
	 * createGeometry assigns these, and undo rebuilds the shape with them.
	 */
	private int mAreaWidth;
	private int mAreaHeight;

	/**
	 * Rotation handle position; its radius field stores the handle's distance from the centre.
	 * Stays null until createOperationGeometry runs with rotation enabled.
	 */
	private GeometryPoints mOperationPoints;
	private boolean isSupportRotate;

	/**
	 * Direction overlay selector; 0 means createDirection draws nothing.
	 */
	private int mDirection = 0;
	private DirectionPath mDirectionPath;

	/**
	 * Starts as an empty shape of type GEOMETRY_NULL with zero-length arrays, so the loops
	 * elsewhere run without entries until setGeometryType allocates storage.
	 */
	public GeometryInfo() {
		mAngle = 0;
		isSupportRotate = false;
		mMinRadius = MIN_RADIUS;
		mDirection = 0;
		mGeometryType = GEOMETRY_NULL;

		mAllPoints = new GeometryPoints[0];

		mOriginalPoints = new GeometryPoints[0];
		mCenterPoints = new GeometryPoints(0, 0, 0);
		mOperationHistoryList = new ArrayList<>();
	}

	/**
	 * Edits the vertex that the last successful pointIsIntersection selected; does nothing while
	 * no vertex has been selected (index -1).
	 */
	public void changeGeometry(GeometryPoints operationPoints) {
		changeGeometry(mCheckedPointsItem, operationPoints);
	}

	/**
	 * Moves one vertex, or for a circle resizes it, then rebuilds the unrotated copy and the
	 * handle. A non-circle vertex stores the passed object itself, not a clone, so the caller must
	 * not reuse it. Indexes at or above the vertex count skip the edit but still trigger the
	 * recompute.
	 */
	public void changeGeometry(int index, GeometryPoints operationPoints) {
		if (index < 0) {
			return;
		}
		// Runs the area check on both point arrays before reading them.
		checkLegality();
		if (index < mAllPointsCount) {
			// A circle keeps its centre; the distance from the centre to the dragged point becomes
			// the new radius in both arrays.
			if (mGeometryType == GEOMETRY_CIRCULAR) {
				float distance = (float) Math.hypot(operationPoints.x - mAllPoints[index].x,
						operationPoints.y - mAllPoints[index].y);
				mAllPoints[index].radius = distance;
				mOriginalPoints[index].radius = distance;
			} else {
				mAllPoints[index] = operationPoints;
			}
		}

		// The centre has to be recomputed before the loop, because each unrotated point is
		// measured from it.
		findCenterPoints();
		for (int i = 0; i < mAllPointsCount; i++) {
			// Subtracting mAngle turns the point back to its unrotated direction. Example: a
			// vertex at 20° with mAngle 50 gives -30, which the next step wraps to 330.
			float angle = (float) GeometryUtils.getAngle(mAllPoints[i].x - mCenterPoints.x,
					mAllPoints[i].y - mCenterPoints.y) - mAngle;

			if (angle < 0) {
				angle = 360 + angle;
			}
			GeometryPoints points = GeometryUtils.getSameAngleDifferRadius(angle,
					(float) Math.hypot(mAllPoints[i].x - mCenterPoints.x, mAllPoints[i].y - mCenterPoints.y),
					mCenterPoints);
			mOriginalPoints[i] = points;
		}
		// The handle follows the new first vertex at the current rotation.
		createOperationGeometry(mAngle);
	}

	/**
	 * 计算旋转操作点：与第一个点同方向，距中心点比第一个点稍远
	 *
	 * @param angle
	 *            旋转角度（角度）
	 */
	private void createOperationGeometry(float angle) {
		// Only shapes that allow rotation get a handle; otherwise mOperationPoints stays as it
		// was, possibly null.
		if (isSupportRotate) {
			// Handle distance is vertex 0's unrotated distance plus icon width plus DISTANCE; e.g.
			// 100 + 40 + 30 = 170.
			float radius = (float) (Math.hypot(mOriginalPoints[0].x - mCenterPoints.x,
					mOriginalPoints[0].y - mCenterPoints.y) + mIconWidth + DISTANCE);
			// 记录原始角度
			mOriginalAngle = (float) GeometryUtils.getAngle(mOriginalPoints[0].x - mCenterPoints.x,
					mOriginalPoints[0].y - mCenterPoints.y);
			// Adds the requested rotation to vertex 0's base angle, and the modulo keeps the
			// result below 360 for non-negative input.
			angle = mOriginalAngle + angle;

			angle = angle % 360;
			GeometryPoints points = GeometryUtils.getSameAngleDifferRadius(angle, radius, mCenterPoints);
			// Reuses the existing handle object so callers that hold it from getOperationPoints
			// see the update.
			if (mOperationPoints == null) {
				mOperationPoints = new GeometryPoints(points.x, points.y, radius);
			} else {
				mOperationPoints.x = points.x;
				mOperationPoints.y = points.y;
				mOperationPoints.radius = radius;
			}
		}
	}

	/**
	 * Builds the default vertex layout for the current type; the area size is not stored here.
	 */
	public void createGeometry(int areaWidth, int areaHeight) {
		createGeometry(null, areaWidth, areaHeight);
	}

	/**
	 * Sets the vertex count, closed flag and rotate flag for the current type, then either copies
	 * the supplied points (only when their count matches exactly) or places a default layout from
	 * the area size using integer division (e.g. width 1080 gives 3/4 at 810). Finally computes
	 * the centre and a handle at rotation 0. setGeometryType must have run first so the arrays
	 * exist.
	 */
	public void createGeometry(GeometryPoints geometryPoints[], int areaWidth, int areaHeight) {
		// 为true时使用传入的点集，否则使用默认点
		boolean isNeedCreateGeometry = false;
		// Zoom-in limit used by setScale.
		mMaxRadius = areaWidth;

		if (mGeometryType == GEOMETRY_LINE) {
			// 线
			mAllPointsCount = 2;
			isSupportRotate = false;
			if (geometryPoints != null && geometryPoints.length == mAllPointsCount) {
				isNeedCreateGeometry = true;
			} else {
				// Default line runs diagonally from the upper right quarter point to the lower
				// left.
				setPoints(0, new GeometryPoints(areaWidth * 3 / 4, areaHeight / 4));
				setPoints(1, new GeometryPoints(areaWidth / 4, areaHeight * 3 / 4));
			}
		} else if (mGeometryType == GEOMETRY_TRIANGLE) {
			// 三角形
			mAllPointsCount = 3;
			mIsClosed = true;
			isSupportRotate = true;

			if (geometryPoints != null && geometryPoints.length == mAllPointsCount) {
				isNeedCreateGeometry = true;
			} else {
				// Triangle corners at angles 0, 240 and 120 with radius areaHeight/3 around the
				// area centre.
				setPoints(0, GeometryUtils.getSameAngleDifferRadius(0, areaHeight / 3,
						new GeometryPoints(areaWidth / 2, areaHeight / 2)));
				setPoints(1, GeometryUtils.getSameAngleDifferRadius(240, areaHeight / 3,
						new GeometryPoints(areaWidth / 2, areaHeight / 2)));
				setPoints(2, GeometryUtils.getSameAngleDifferRadius(120, areaHeight / 3,
						new GeometryPoints(areaWidth / 2, areaHeight / 2)));
			}

		} else if (mGeometryType == GEOMETRY_CIRCULAR) {
			// 圆形
			mAllPointsCount = 1;
			mIsClosed = true;

			isSupportRotate = false;
			// A circle sets its centre directly, because findCenterPoints skips circles and lines.
			mCenterPoints.x = areaWidth / 2;
			mCenterPoints.y = areaHeight / 2;
			if (geometryPoints != null && geometryPoints.length == mAllPointsCount) {
				isNeedCreateGeometry = true;
			} else {
				// Single point at the area centre whose radius field, areaHeight/4, is the circle
				// radius.
				setPoints(0, new GeometryPoints(areaWidth / 2, areaHeight / 2, areaHeight / 4));
			}

		} else if (mGeometryType == GEOMETRY_RECTANGLE) {
			// 四边形
			mAllPointsCount = 4;
			mIsClosed = true;
			isSupportRotate = true;

			if (geometryPoints != null && geometryPoints.length == mAllPointsCount) {
				isNeedCreateGeometry = true;
			} else {
				setPoints(0, new GeometryPoints(areaWidth / 4, areaHeight / 4));
				setPoints(1, new GeometryPoints(areaWidth / 4, areaHeight * 3 / 4));
				setPoints(2, new GeometryPoints(areaWidth * 3 / 4, areaHeight * 3 / 4));
				setPoints(3, new GeometryPoints(areaWidth * 3 / 4, areaHeight / 4));
			}

		} else if (mGeometryType == GEOMETRY_PENTAGON) {
			// 五边形
			mAllPointsCount = 5;
			mIsClosed = true;
			isSupportRotate = true;

			if (geometryPoints != null && geometryPoints.length == mAllPointsCount) {
				isNeedCreateGeometry = true;
			} else {
				// Pentagon corners step 72° apart, listed in falling angle order.
				setPoints(0, GeometryUtils.getSameAngleDifferRadius(0, areaHeight / 3,
						new GeometryPoints(areaWidth / 2, areaHeight / 2)));
				setPoints(1, GeometryUtils.getSameAngleDifferRadius(288, areaHeight / 3,
						new GeometryPoints(areaWidth / 2, areaHeight / 2)));
				setPoints(2, GeometryUtils.getSameAngleDifferRadius(216, areaHeight / 3,
						new GeometryPoints(areaWidth / 2, areaHeight / 2)));
				setPoints(3, GeometryUtils.getSameAngleDifferRadius(144, areaHeight / 3,
						new GeometryPoints(areaWidth / 2, areaHeight / 2)));
				setPoints(4, GeometryUtils.getSameAngleDifferRadius(72, areaHeight / 3,
						new GeometryPoints(areaWidth / 2, areaHeight / 2)));
			}

		} else if (mGeometryType == GEOMETRY_L) {
			// L形
			mAllPointsCount = 6;
			mIsClosed = true;
			isSupportRotate = true;

			if (geometryPoints != null && geometryPoints.length == mAllPointsCount) {
				isNeedCreateGeometry = true;
			} else {
				// Six corners of an L: a full-height left edge and a bottom arm, with the upper
				// right quarter cut away.
				setPoints(0, new GeometryPoints(areaWidth / 4, areaHeight / 4));
				setPoints(1, new GeometryPoints(areaWidth / 4, areaHeight * 3 / 4));
				setPoints(2, new GeometryPoints(areaWidth * 3 / 4, areaHeight * 3 / 4));
				setPoints(3, new GeometryPoints(areaWidth * 3 / 4, areaHeight / 2));
				setPoints(4, new GeometryPoints(areaWidth / 2, areaHeight / 2));
				setPoints(5, new GeometryPoints(areaWidth / 2, areaHeight / 4));
			}

		} else if (mGeometryType == GEOMETRY_AO) {
			// 凹形
			mAllPointsCount = 8;
			mIsClosed = true;
			isSupportRotate = true;

			if (geometryPoints != null && geometryPoints.length == mAllPointsCount) {
				isNeedCreateGeometry = true;
			} else {
				// Eight corners of a concave shape: a notch from x = width/2 to 3/4, between
				// heights 2/5 and 3/5, opens on the right side.
				setPoints(0, new GeometryPoints(areaWidth / 4, areaHeight / 5));
				setPoints(1, new GeometryPoints(areaWidth / 4, areaHeight * 4 / 5));
				setPoints(2, new GeometryPoints(areaWidth * 3 / 4, areaHeight * 4 / 5));
				setPoints(3, new GeometryPoints(areaWidth * 3 / 4, areaHeight * 3 / 5));
				setPoints(4, new GeometryPoints(areaWidth / 2, areaHeight * 3 / 5));
				setPoints(5, new GeometryPoints(areaWidth / 2, areaHeight * 2 / 5));
				setPoints(6, new GeometryPoints(areaWidth * 3 / 4, areaHeight * 2 / 5));
				setPoints(7, new GeometryPoints(areaWidth * 3 / 4, areaHeight / 5));
			}

		} else if (mGeometryType == GEOMETRY_TRAPEZOID) {
			// 梯形
			mAllPointsCount = 4;
			mIsClosed = true;
			isSupportRotate = true;

			if (geometryPoints != null && geometryPoints.length == mAllPointsCount) {
				isNeedCreateGeometry = true;
			} else {
				setPoints(0, new GeometryPoints(areaWidth / 3, areaHeight / 5));
				setPoints(1, new GeometryPoints(areaWidth / 4, areaHeight * 4 / 5));
				setPoints(2, new GeometryPoints(areaWidth * 3 / 4, areaHeight * 4 / 5));
				setPoints(3, new GeometryPoints(areaWidth * 2 / 3, areaHeight * 1 / 5));
			}
		} else if (mGeometryType == GEOMETRY_TRAPEZOID_SMALL) {
			// 小梯形
			mAllPointsCount = 4;
			mIsClosed = true;
			isSupportRotate = true;

			if (geometryPoints != null && geometryPoints.length == mAllPointsCount) {
				isNeedCreateGeometry = true;
			} else {
				setPoints(0, new GeometryPoints(areaWidth / 3, areaHeight * 2 / 5));
				setPoints(1, new GeometryPoints(areaWidth / 4, areaHeight * 4 / 5));
				setPoints(2, new GeometryPoints(areaWidth * 3 / 4, areaHeight * 4 / 5));
				setPoints(3, new GeometryPoints(areaWidth * 2 / 3, areaHeight * 2 / 5));
			}
		} else if (mGeometryType == GEOMETRY_RECTANGLE_SMALL) {
			// 正方形
			mAllPointsCount = 4;
			mIsClosed = true;
			isSupportRotate = true;

			if (geometryPoints != null && geometryPoints.length == mAllPointsCount) {
				isNeedCreateGeometry = true;
			} else {
				setPoints(0, new GeometryPoints(areaWidth / 4, areaHeight / 4));
				// The lower two corners take their y from the area width, not its height.
				setPoints(1, new GeometryPoints(areaWidth / 4, areaWidth / 2));
				setPoints(2, new GeometryPoints(areaWidth * 3 / 4, areaWidth / 2));
				setPoints(3, new GeometryPoints(areaWidth * 3 / 4, areaHeight / 4));
			}
		} else if (mGeometryType == GEOMETRY_TRAPEZOID_NO_MATCH) {
			// 不规则梯形
			mAllPointsCount = 4;
			mIsClosed = true;
			isSupportRotate = true;

			if (geometryPoints != null && geometryPoints.length == mAllPointsCount) {
				isNeedCreateGeometry = true;
			} else {
				setPoints(0, new GeometryPoints(areaWidth / 4, areaHeight / 5));
				setPoints(1, new GeometryPoints(areaWidth * 7 / 24, areaHeight * 4 / 5));
				setPoints(2, new GeometryPoints(areaWidth * 3 / 4, areaHeight * 4 / 5));
				setPoints(3, new GeometryPoints(areaWidth * 2 / 3, areaHeight * 1 / 5));
			}
		} else if (geometryPoints == null || geometryPoints.length < 1 || geometryPoints.length > MAX_CUSTOM_COUNT) {
			mAllPointsCount = 1;
			mIsClosed = false;
			isSupportRotate = false;
			setPoints(0, new GeometryPoints(areaWidth / 4, areaHeight / 4));

		} else {
			// A supplied list of 1 to 8 points becomes a closed, rotatable shape of that many
			// vertices.
			isNeedCreateGeometry = true;
			mAllPointsCount = geometryPoints.length;
			mIsClosed = true;
			isSupportRotate = true;
		}

		// setPoints clones every supplied point into both arrays, so the caller's array stays
		// separate from the shape.
		if (isNeedCreateGeometry) {
			for (int i = 0; i < geometryPoints.length; i++) {
				setPoints(i, geometryPoints[i]);
			}
		}

		findCenterPoints();
		// Handle placed at rotation 0; mAngle itself is left unchanged here.
		createOperationGeometry(0);
	}

	/**
	 * Same as the three-argument form but also stores the icon width and the area size that
	 * checkLegality, moveAllPoints, getAllPoint and undo use. The handle computed inside
	 * createGeometry still uses the icon width from before this call.
	 */
	public void createGeometry(GeometryPoints[] geometryPoints, int areaWidth, int areaHeight, int iconWidth,
			int iconHeight) {
		createGeometry(geometryPoints, areaWidth, areaHeight);
		mIconWidth = iconWidth;
		mAreaWidth = areaWidth;
		mAreaHeight = areaHeight;

	}

	/**
	 * Stores the icon width but not the area size, so mAreaWidth and mAreaHeight keep their
	 * earlier values.
	 */
	public void createGeometry(int areaWidth, int areaHeight, int iconWidth, int iconHeight) {
		createGeometry(null, areaWidth, areaHeight);
		mIconWidth = iconWidth;
	}

	/**
	 * 找几何图形外接矩形的中心以及半对角线长度
	 */
	private void findCenterPoints() {
		// point holds minX, minY, maxX, maxY. Example: vertices spanning x 100..300 and y 50..250
		// give centre (200, 150) and half diagonal hypot(100, 100) ≈ 141.4.
		float[] point = new float[4];

		// Circles, lines and open shapes keep their current centre unchanged.
		if (mGeometryType != GEOMETRY_CIRCULAR && mGeometryType != GEOMETRY_LINE && mIsClosed) {
			point[0] = mAllPoints[0].x;
			point[1] = mAllPoints[0].y;
			point[2] = mAllPoints[0].x;
			point[3] = mAllPoints[0].y;
			float oldCenterX = mCenterPoints.x;
			float oldCenterY = mCenterPoints.y;

			for (GeometryPoints points : mAllPoints) {
				// Stops at the first empty slot, since slots beyond the vertex count may be null.
				if (points == null) {
					break;
				}
				if (point[0] > points.x) {
					point[0] = points.x;
				}

				if (point[1] > points.y) {
					point[1] = points.y;
				}

				if (point[2] < points.x) {
					point[2] = points.x;
				}
				if (point[3] < points.y) {
					point[3] = points.y;
				}
			}

			mCenterPoints.x = (point[0] + point[2]) / 2;
			mCenterPoints.y = (point[1] + point[3]) / 2;
			mCenterPoints.radius = (float) Math.hypot((point[0] - point[2]) / 2, (point[1] - point[3]) / 2);

		} else {
			return;
		}
	}

	/**
	 * 确定几何图形在手机屏幕显示的位置
	 *
	 */
	private void checkLegality() {
		// Hands each non-null point in both arrays to GeometryPoints.checkLegality together with
		// the stored area size.
		for (GeometryPoints points : mAllPoints) {
			if (points != null) {
				points.checkLegality(mAreaWidth, mAreaHeight);
			}
		}

		for (GeometryPoints points : mOriginalPoints) {
			if (points != null) {
				points.checkLegality(mAreaWidth, mAreaHeight);
			}
		}
	}

	/**
	 * Rebuilds the reusable Path from the current vertices and returns it, or null when there are
	 * no vertices. A custom shape draws in vertex order and is closed back to vertex 0 only when
	 * mIsClosed is set. Other polygons start at vertex 0 and draw through the vertices from last
	 * to first.
	 */
	public Path createGeometryPath() {
		if (mAllPointsCount <= 0) {
			return null;
		}
		if (mPath == null) {
			mPath = new Path();
		}
		mPath.reset();
		checkLegality();
		// A circle draws counter-clockwise from its single point's position and radius.
		if (mGeometryType == GEOMETRY_CIRCULAR) {
			mPath.addCircle(mAllPoints[0].x, mAllPoints[0].y, mAllPoints[0].radius, Path.Direction.CCW);
		} else if (mGeometryType == GEOMETRY_CUSTOM) {
			mPath.moveTo(mAllPoints[0].x, mAllPoints[0].y);
			for (int i = 1; i < mAllPointsCount; i++) {
				if (mAllPoints[i] != null) {
					mPath.lineTo(mAllPoints[i].x, mAllPoints[i].y);
				}
			}
			if (mIsClosed) {
				mPath.lineTo(mAllPoints[0].x, mAllPoints[0].y);
				// Drawing a closed custom shape also turns rotation on.
				isSupportRotate = true;
			}

		} else {
			mPath.moveTo(mAllPoints[0].x, mAllPoints[0].y);
			// Walks i from mAllPointsCount - 1 down to 0; e.g. with 4 vertices the path is 0, 3,
			// 2, 1, 0.
			for (int i = mAllPointsCount - 1; i < mAllPointsCount && i >= 0; i--) {
				mPath.lineTo(mAllPoints[i].x, mAllPoints[i].y);
			}
			mPath.close();
		}
		mPath.close();
		// Rebuilds the direction overlay after the outline, from the same vertices.
		createDirection();
		return mPath;
	}

	/**
	 * Only stores the value; the overlay changes on the next createGeometryPath. Returns true for
	 * every input.
	 */
	public boolean setDirection(int direction) {
		mDirection = direction;
		return true;
	}

	private void createDirection() {
		// mDirectionPath is only assigned by setGeometryType, so before that, and with direction
		// 0, nothing is drawn.
		if (mDirection != 0 && mDirectionPath != null) {
			mDirectionPath.createDirection(mAllPointsCount, mAllPoints, mDirection);
		}
	}

	/**
	 * Translates every point in both arrays by (x, y) and runs the area check on each, then
	 * recomputes the centre, the unrotated copy from the moved on-screen points, and the handle at
	 * the current angle.
	 */
	public void moveAllPoints(float x, float y) {
		for (GeometryPoints points : mAllPoints) {
			if (points != null) {
				points.x += x;
				points.y += y;
				points.checkLegality(mAreaWidth, mAreaHeight);
			}
		}

		for (GeometryPoints points : mOriginalPoints) {
			if (points != null) {
				points.x += x;
				points.y += y;
				points.checkLegality(mAreaWidth, mAreaHeight);
			}
		}

		findCenterPoints();
		// Same rebuild as in changeGeometry: each unrotated point keeps its distance from the new
		// centre with mAngle removed from its angle.
		for (int i = 0; i < mAllPointsCount; i++) {
			float angle = (float) GeometryUtils.getAngle(mAllPoints[i].x - mCenterPoints.x,
					mAllPoints[i].y - mCenterPoints.y) - mAngle;

			if (angle < 0) {
				angle = 360 + angle;
			}
			GeometryPoints points = GeometryUtils.getSameAngleDifferRadius(angle,
					(float) Math.hypot(mAllPoints[i].x - mCenterPoints.x, mAllPoints[i].y - mCenterPoints.y),
					mCenterPoints);
			mOriginalPoints[i] = points;
		}
		createOperationGeometry(mAngle);
	}

	/**
	 * For custom shapes, setting the flag (true or false) also enables rotation and, when vertices
	 * exist, refreshes the centre and handle; other types only store the flag.
	 */
	public void setClosed(boolean closed) {
		this.mIsClosed = closed;
		if (mGeometryType == GEOMETRY_CUSTOM) {
			isSupportRotate = true;
			if (mAllPointsCount > 0) {
				findCenterPoints();
				createOperationGeometry(mAngle);
			}
		}
	}

	/**
	 * Appends a vertex while a custom shape is still open; returns false for other types or once
	 * closed. The count grows before setPoints so the new index passes its range check. Reaching
	 * MAX_CUSTOM_COUNT closes the shape, so the ninth slot setGeometryType allocates is not filled
	 * here.
	 */
	public boolean addCustomAllPoints(GeometryPoints point) {
		if (mGeometryType == GEOMETRY_CUSTOM && !mIsClosed) {
			mAllPointsCount++;
			setPoints(mAllPointsCount - 1, point);
			if (mAllPointsCount >= MAX_CUSTOM_COUNT) {
				setClosed(true);
				isSupportRotate = true;
			}
			return true;
		}
		return false;
	}

	/**
	 * 点是否在圆内
	 */
	private boolean pointInCircular(GeometryPoints point) {
		// True when the point lies within any vertex's radius of it; a circle has one.
		for (int i = 0; i < mAllPointsCount; i++) {
			if (Math.hypot(point.x - mAllPoints[i].x, point.y - mAllPoints[i].y) <= mAllPoints[i].radius) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 射线法判断点在多边形内的方法： 从某点P作水平线L（或者其他任意方向），求与多边形的交点（假设交点数为sum） 若sum为奇数，则该点在多边形内部；若sum为偶数，则该点在多边形外部
	 * 
	 * 如果要换成别的方向， 判断条件是当 1. (quadPoints[i].y - point.y) * (quadPoints[i + 1].y - point.y) <= 0
	 * 此处即与线段相交 2. quadPoints[i].x + ( point.y - quadPoints[i].y ) / ( quadPoints[i + 1].y - quadPoints[i].y ) *
	 * ( quadPoints[i + 1].x - quadPoints[i].x ) >= point.x 若是按x轴反方向画线则为 <= point.x
	 */
	private boolean pointInGeometry(GeometryPoints point) {

		// Counts edges crossed by a ray from the point toward smaller y; an odd count means
		// inside.
		int sum = 0;

		for (int i = 0; i < mAllPointsCount; i++) {
			// Wraps the last vertex to vertex 0 so the closing edge is tested too.
			int next = (i + 1 >= mAllPointsCount ? 0 : i + 1);

			// Slope stays 0 for a vertical edge; such an edge never meets the x-range tests below,
			// so the value is not used.
			double k = 0;
			if (mAllPoints[next].x != mAllPoints[i].x) {
				k = (mAllPoints[next].y - mAllPoints[i].y) / (mAllPoints[next].x - mAllPoints[i].x);
			}
			// The half-open x ranges count a vertex shared by two edges only once; together the
			// two conditions accept either edge direction.
			boolean cond1 = (mAllPoints[i].x <= point.x) && (point.x < mAllPoints[next].x);
			boolean cond2 = (mAllPoints[next].x <= point.x) && (point.x < mAllPoints[i].x);
			// Tests whether the point lies above the edge at the point's x, i.e. whether the ray
			// meets it.
			boolean cond3 = (point.y < (mAllPoints[i].y + k * (point.x - mAllPoints[i].x)));

			if ((cond1 || cond2) && cond3) {
				sum++;
			}
		}
		if (sum % 2 != 0) {
			return true;
		}
		return false;
	}

	/**
	 * 点是否在线段附近
	 * 
	 * @param point
	 *            传进来的点
	 */
	private boolean pointInLine(GeometryPoints point) {
		// Quick rejection: the point is dropped when it lies more than RADIUS beyond both
		// endpoints on the same side in x or in y.
		if (!(point.x - mAllPoints[0].x > RADIUS && point.x - mAllPoints[1].x > RADIUS)
				&& !(mAllPoints[0].x - point.x > RADIUS && mAllPoints[1].x - point.x > RADIUS)
				&& !(point.y - mAllPoints[0].y > RADIUS && point.y - mAllPoints[1].y > RADIUS)
				&& !(mAllPoints[0].y - point.y > RADIUS && mAllPoints[1].y - point.y > RADIUS)) {

			// A vertical line is hit when the point is within RADIUS of its x; a horizontal one,
			// within RADIUS of its y.
			if (mAllPoints[1].x == mAllPoints[0].x && Math.abs(mAllPoints[0].x - point.x) < RADIUS) {
				return true;
			}
			if (mAllPoints[1].y == mAllPoints[0].y && Math.abs(mAllPoints[0].y - point.y) < RADIUS) {
				return true;
			}

			// 两点形成直线的角度
			float lineAngle = (float) GeometryUtils.getAngle((mAllPoints[1].x - mAllPoints[0].x),
					(mAllPoints[1].y - mAllPoints[0].y));
			// 手指点与第一个点连线的角度
			float fingerPoisAngle = (float) GeometryUtils.getAngle((point.x - mAllPoints[0].x),
					(point.y - mAllPoints[0].y));
			// Otherwise the point counts as on the line when the direction from vertex 0 to the
			// point is within 10° of the line's own direction.
			float difference = 10;
			float angle = Math.abs(lineAngle - fingerPoisAngle);
			// 两角度之差小于10°，认为选中
			if (angle < difference) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 选中的是几何图形的哪一个点
	 */
	public boolean pointIsIntersection(GeometryPoints point) {
		// On a circle a hit means being within RADIUS of the circumference, and no vertex index is
		// recorded. For other shapes the first vertex within RADIUS wins and becomes
		// mCheckedPointsItem; an empty slot within the count ends the search with false.
		if (point == null) {
			return false;
		}
		if (mGeometryType == GEOMETRY_CIRCULAR) {
			if (Math.abs(Math.hypot(point.x - mAllPoints[0].x, point.y - mAllPoints[0].y)
					- mAllPoints[0].radius) <= RADIUS) {
				return true;
			}
		} else {
			for (int i = 0; i < mAllPointsCount; i++) {
				if (mAllPoints[i] == null) {
					return false;
				}
				if (Math.hypot(point.x - mAllPoints[i].x, point.y - mAllPoints[i].y) <= RADIUS) {
					mCheckedPointsItem = i;
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * True only while vertex 0 is the selected vertex.
	 */
	public boolean isSelectedFirstItem() {
		if (mCheckedPointsItem == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Hit test for the rotation handle; with rotation enabled it reads mOperationPoints, which
	 * createOperationGeometry must have set.
	 */
	public boolean isRotate(GeometryPoints point) {
		if (isSupportRotate) {
			return Math.hypot(point.x - mOperationPoints.x, point.y - mOperationPoints.y) <= RADIUS;
		}
		return false;
	}

	public boolean pointInside(GeometryPoints point) {
		// Circles and lines use their own tests; every other type counts as inside only when
		// closed and the crossing test passes.
		switch (mGeometryType) {
		case GEOMETRY_CIRCULAR:
			if (pointInCircular(point)) {
				return true;
			}
			break;
		case GEOMETRY_LINE:
			if (pointInLine(point)) {
				return true;
			}
			break;
		default:
			if (mIsClosed && pointInGeometry(point)) {
				return true;
			}
			break;
		}

		return false;
	}

	/**
	 * Rotates the vertices around a given pivot: each new angle is the unrotated point's angle
	 * from the pivot plus the given angle, modulo 360, and the distance is the current point's
	 * distance from the pivot. Replaces the vertex objects but leaves mAngle, the unrotated copy
	 * and the handle alone.
	 */
	public void rotateCenterOfPoints(GeometryPoints operaitionPoints, float angle) {
		for (int i = 0; i < mAllPointsCount; i++) {
			// 获取点与中心点连线的角度
			float polintAngle = (float) GeometryUtils.getAngle(mOriginalPoints[i].x - operaitionPoints.x,
					(mOriginalPoints[i].y - operaitionPoints.y));
			float totalAngle = (polintAngle + angle) % 360;
			mAllPoints[i] = GeometryUtils.getSameAngleDifferRadius(totalAngle,
					(float) Math.hypot(mAllPoints[i].x - operaitionPoints.x, (mAllPoints[i].y - operaitionPoints.y)),
					operaitionPoints);
		}
	}

	/**
	 * Drags the rotation handle: projects the touch point onto the handle's circle around the
	 * centre, derives mAngle from the handle direction, then places each vertex at its unrotated
	 * angle plus mAngle at its unrotated distance. The vertex objects are updated in place.
	 */
	public void rotateCenterOfGeometry(GeometryPoints point) {
		float radius = (float) Math.hypot(mOperationPoints.x - mCenterPoints.x, mOperationPoints.y - mCenterPoints.y);
		float addRadius = (float) Math.hypot(point.x - mCenterPoints.x, point.y - mCenterPoints.y);

		// Scaling the touch offset by radius / addRadius keeps the handle at its fixed distance;
		// e.g. handle distance 170 and touch 340 away halves the offset.
		mOperationPoints.x = (point.x - mCenterPoints.x) * radius / addRadius + mCenterPoints.x;
		mOperationPoints.y = (point.y - mCenterPoints.y) * radius / addRadius + mCenterPoints.y;

		// Example: handle at 100° with mOriginalAngle 30 gives mAngle 70; adding 360 before the
		// modulo keeps negative differences in range.
		mAngle = ((float) GeometryUtils.getAngle(mOperationPoints.x - mCenterPoints.x,
				mOperationPoints.y - mCenterPoints.y) - mOriginalAngle + 360) % 360;
		for (int i = 0; i < mAllPointsCount; i++) {
			System.out.println("----x:" + mOriginalPoints[i].x + "y:" + mOriginalPoints[i].y);
			System.out.println("----x2:" + mAllPoints[i].x + "y2:" + mAllPoints[i].y);

			float x = mOriginalPoints[i].x - mCenterPoints.x;
			float y = mOriginalPoints[i].y - mCenterPoints.y;

			// A point sitting exactly on the centre has no direction and is left where it is.
			if (x != 0 || y != 0) {
				float oldAngle = (float) GeometryUtils.getAngle(x, y);

				float totalAngel = (mAngle + oldAngle) % 360;

				float pointRadius = (float) Math.hypot(mOriginalPoints[i].x - mCenterPoints.x,
						mOriginalPoints[i].y - mCenterPoints.y);

				System.out.println("angle:" + mAngle + "oldAngle:" + oldAngle + "totalAngel:" + totalAngel);

				GeometryPoints points = GeometryUtils.getSameAngleDifferRadius(totalAngel, pointRadius, mCenterPoints);
				mAllPoints[i].x = points.x;
				mAllPoints[i].y = points.y;
			}
		}
	}

	/**
	 * Scales every vertex's distance from the centre by sqrt(scale), relative to the current size,
	 * so scale 4 doubles the distances. Returns false for empty, line and circle types, and when
	 * growing past mMaxRadius or shrinking below mMinRadius; a larger value than the last accepted
	 * one counts as growing.
	 */
	public boolean setScale(float scale) {
		// 空图形、直线、圆形不放大缩小
		if (mGeometryType == GEOMETRY_NULL || mGeometryType == GEOMETRY_LINE || mGeometryType == GEOMETRY_CIRCULAR) {
			return false;
		}
		// 放大时，半径如果大于最大值，直接退出
		if ((mScale < scale) && (mCenterPoints.radius > mMaxRadius)) {
			return false;
		}
		// 缩小时，半径如果小于最小值，直接退出
		if ((mScale > scale) && (mCenterPoints.radius < mMinRadius)) {
			return false;
		}
		mScale = scale;
		System.out.println("scale:" + scale + "radius:" + mCenterPoints.radius);
		for (int i = 0; i < mAllPointsCount; i++) {
			float radius = (float) Math.hypot((mAllPoints[i].x - mCenterPoints.x),
					(mAllPoints[i].y - mCenterPoints.y));
			float angle = (float) GeometryUtils.getAngle((mAllPoints[i].x - mCenterPoints.x),
					(mAllPoints[i].y - mCenterPoints.y));
			radius *= Math.sqrt(scale);
			mAllPoints[i] = GeometryUtils.getSameAngleDifferRadius(angle, radius, mCenterPoints);
			// The unrotated copy gets the same new distance with mAngle removed from the angle, so
			// the two arrays stay in step.
			mOriginalPoints[i] = GeometryUtils.getSameAngleDifferRadius(((angle - mAngle + 360) % 360), radius,
					mCenterPoints);
		}
		float radius = mCenterPoints.radius;
		// The half diagonal grows by the same factor, so the size limits see the new size without
		// a full findCenterPoints.
		mCenterPoints.radius = radius *= Math.sqrt(scale);
		createOperationGeometry(mAngle);
		return true;
	}

	/**
	 * Stores separate clones in both arrays so later edits of one copy do not affect the other or
	 * the caller's object. Indexes at or above mAllPointsCount are ignored, so the count must be
	 * raised first.
	 */
	private void setPoints(int index, GeometryPoints points) {
		if (mAllPoints == null || index >= mAllPointsCount) {
			return;
		}
		try {
			mAllPoints[index] = points.clone();
			mOriginalPoints[index] = points.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the given object itself; later centre updates then change that caller's object.
	 */
	public void setCenterPoints(GeometryPoints points) {
		mCenterPoints = points;
	}

	public GeometryPoints getCenterPoints() {
		return mCenterPoints;
	}

	/**
	 * Returns a new zero point, not null, when no handle exists; changes to that object are not
	 * kept.
	 */
	public GeometryPoints getOperationPoints() {
		if (mOperationPoints == null) {
			return new GeometryPoints(0, 0, 0);
		}
		return mOperationPoints;
	}

	public int getGeometryType() {
		return mGeometryType;
	}

	/**
	 * Returns the live vertex object, not a copy, or null for indexes at or above the count;
	 * negative indexes are not checked here.
	 */
	public GeometryPoints getPoints(int index) {
		if (mAllPoints == null || index >= mAllPointsCount) {
			return null;
		}
		return mAllPoints[index];
	}

	public int getPointsCount() {
		return mAllPointsCount;
	}

	/**
	 * Exposes the internal array, including slots beyond the count.
	 */
	public GeometryPoints[] getAllPoints() {
		return mAllPoints;
	}

	public Path getDirectionPath() {
		if (mDirectionPath != null) {
			return mDirectionPath.getDirectionPath();
		}
		return null;
	}

	public int getDirection() {
		return mDirection;
	}

	public boolean isSupportRotate() {
		return isSupportRotate;
	}

	public boolean isClosed() {
		return mIsClosed;
	}

	/**
	 * Discards all shape state and allocates arrays sized by the type code (see the constants).
	 * Lines get a LineDirectionPath and all other types an AreaDirectionPath. createGeometry must
	 * follow before the shape is used.
	 */
	public void setGeometryType(int geometryType) {
		reset();
		mGeometryType = geometryType;
		mAllPoints = new GeometryPoints[geometryType];
		mOriginalPoints = new GeometryPoints[geometryType];
		mCenterPoints = new GeometryPoints(0, 0, 0);
		if (mGeometryType == GEOMETRY_LINE) {
			mDirectionPath = new LineDirectionPath();
		} else {
			mDirectionPath = new AreaDirectionPath();
		}
	}

	/**
	 * 设置是否支持旋转
	 *
	 * @param isSupportRotate
	 *            是否支持旋转
	 */
	public void setSupportRotate(boolean isSupportRotate) {
		this.isSupportRotate = isSupportRotate;
	}

	/**
	 * Clears per-shape state; mDirection, mScale, the icon width, the area size, the size limits
	 * and the undo stack are kept.
	 */
	private void reset() {
		mIsClosed = false;
		mCenterPoints = null;
		mOperationPoints = null;
		mOriginalPoints = null;
		mAllPoints = null;
		mAllPointsCount = 0;
		mPath = null;
		mCheckedPointsItem = -1;
		mOriginalAngle = 0;
		mAngle = 0;
		isSupportRotate = false;
	}

	public boolean hasOperationHistoryPoints() {
		if (mOperationHistoryList != null) {
			return !mOperationHistoryList.isEmpty();
		}
		return false;
	}

	/**
	 * Empties the undo stack; the argument is not used.
	 */
	public void clearOperationHistory(GeometryPoints[] operationPoints) {
		if (mOperationHistoryList != null) {
			mOperationHistoryList.clear();
		}
	}

	/**
	 * Pushes deep clones of the current vertices together with the direction and vertex count.
	 * Returns false, leaving the stack unchanged, when the vertices are missing or any slot within
	 * the count is empty.
	 */
	public boolean addOperationPointsToHistory() {
		if (mAllPoints == null || mAllPoints.length < mAllPointsCount || mAllPointsCount <= 0
				|| mOperationHistoryList == null) {
			return false;
		}
		OperationHistoryInfo info = new OperationHistoryInfo();
		GeometryPoints[] operationPoints = new GeometryPoints[mAllPointsCount];
		for (int i = 0; i < mAllPointsCount; i++) {
			try {
				if (mAllPoints[i] != null) {
					operationPoints[i] = mAllPoints[i].clone();
				} else {
					return false;
				}
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
		info.setOperationPoints(operationPoints);
		info.setDirection(mDirection);
		info.setPointsCount(mAllPointsCount);
		mOperationHistoryList.add(info);
		return true;
	}

	/**
	 * Pops the newest snapshot and rebuilds the shape from it through createGeometry, with the
	 * stored area size. Returns false when the stack is empty or its top entry has no points.
	 */
	public boolean retreatToPreviousOperationPoints() {
		if (mOperationHistoryList != null) {
			int index = mOperationHistoryList.size() - 1;
			if (index >= 0) {
				OperationHistoryInfo info = mOperationHistoryList.get(index);
				if (info != null) {
					GeometryPoints[] operationPoints = info.getOperationPoints();
					if (operationPoints != null) {
						boolean closed = mIsClosed;
						// Keeps the array at least as long as before, so slots beyond the snapshot
						// stay available for later vertices.
						mAllPoints = Arrays.copyOf(operationPoints, Math.max(operationPoints.length, mAllPoints.length));
						mAllPointsCount = info.getPointsCount();
						mOperationHistoryList.remove(info);
						// createGeometry treats a custom list of 1 to 8 points as closed and
						// rotatable, so the next lines restore the open state a custom shape had
						// before the undo.
						createGeometry(operationPoints, mAreaWidth, mAreaHeight);
						if (mGeometryType == GEOMETRY_CUSTOM && !closed) {
							mIsClosed = false;
							isSupportRotate = false;
						}
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Collects every non-null slot in the whole array, not only the first mAllPointsCount, running
	 * the area check on each; the list holds the live objects.
	 */
	public List<GeometryPoints> getAllPoint() {
		List<GeometryPoints> points = new ArrayList<>();
		for (int i = 0; i < mAllPoints.length; i++) {
			if (mAllPoints[i] != null) {
				mAllPoints[i].checkLegality(mAreaWidth, mAreaHeight);
				points.add(mAllPoints[i]);
			}
		}
		return points;
	}
}
