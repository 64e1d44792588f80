/*
 * Stand-in for the XEngine's computer-vision result bean com.dorviria.xeengine.cv.bean.XEFaceSegmentInfo (part of
 * the vendor's native XE engine, which no registry serves); no field of it is read here.
 */
package com.dorviria.xeengine.cv.bean;

public class XEFaceSegmentInfo {
}
