/*
 * Measures angles of screen points around a settable center, where y grows downward, so FIRST is
 * above-right and FOUR below-right. Each point is sorted into a quadrant, and its angle is
 * computed counterclockwise from the positive x axis.
 */
package com.minofen.appbasemodule.utils;

import android.graphics.Point;
import android.graphics.PointF;

public class QuadrantAngel {
    public static enum Area {
        FIRST(90),
        TWO(180),
        THREE(270),
        FOUR(360),
        CENTER(0);
        private int baseAngle;
        Area(int angle) {
            baseAngle = angle;
        }
        public int getBaseAngle() {
            return baseAngle;
        }
    }

    /**
     * Must be set before any instance method is called, since every one dereferences it.
     */
    Point centerPoint;
    public void setCenterPoint(Point cp) {
        centerPoint = cp;
    }
    public Point getCenterPoint() {
        return centerPoint;
    }

    /**
     * Folds getAngle into the acute angle, 0 to 90, between the line to pt and the x axis, e.g.
     * 174.3 in TWO becomes 5.7.
     */
    public double getAngleBaseX_AXIS(Point pt) {
        double angel = getAngle(pt);
        Area area = getPointArea(pt);
        if (area != Area.FIRST) {
            if (area == Area.TWO) {
                angel = 180 - angel;
            } else if(area == Area.THREE) {
                angel = angel - 180;
            } else if (area == Area.FOUR) {
                angel = 360 - angel;
            }
        }
        return angel;
    }

    /**
     * Each quadrant divides by the gap that is nonzero there, so no zero division occurs; e.g.
     * (cx-10, cy-1) in TWO gives 180 - atan(0.1) ≈ 174.3.
     */
    public double getAngle(Point pt) {
        Area area = getPointArea(pt);
        double gapX = Math.abs(pt.x - centerPoint.x);
        double gapY = Math.abs(pt.y - centerPoint.y);
        double angle = 0;

        if (area == Area.FIRST || area == Area.THREE) {
            angle = Math.toDegrees(Math.atan(gapX / gapY));
        }
        if (area == Area.TWO || area == Area.FOUR) {
            angle = Math.toDegrees(Math.atan(gapY / gapX));
        }

        return area.getBaseAngle() - angle;
    }

    /**
     * Points on an axis go to one quadrant by the >= and <= tests; only the center itself returns
     * CENTER, angle 0.
     */
    public Area getPointArea(Point pt) {
        if (pt.x >= centerPoint.x && pt.y < centerPoint.y) {
            return Area.FIRST;
        } else if (pt.x > centerPoint.x && pt.y >= centerPoint.y) {
            return Area.FOUR;
        } else if (pt.x < centerPoint.x && pt.y <= centerPoint.y) {
            return Area.TWO;
        } else if (pt.x <= centerPoint.x && pt.y > centerPoint.y) {
            return Area.THREE;
        }

        return Area.CENTER;
    }

    /**
     * Plain Euclidean distance, independent of centerPoint.
     */
    public static double getDistanceWithCenterPoint(PointF center, PointF point) {
        double x = Math.abs(center.x - point.x);
        double y = Math.abs(center.y - point.y);
        return Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
    }


}
