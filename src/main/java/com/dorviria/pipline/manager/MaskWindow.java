/*
 * Keeps the geometry for one quad drawn from a renderer's texture: a unit-wide quad whose height
 * follows the input aspect ratio. From a window position it computes the quad's four projected
 * screen corners. Callers set the projection matrix, then call updatePosition or
 * setParamForMatrix, which replaces mvpLists with eight corner coordinates. getTextOutId picks
 * which renderer's texture feeds the quad, and resetWindow rebuilds the quad for a new position.
 */
package com.dorviria.pipline.manager;

import android.graphics.PointF;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import project.android.imageprocessing.input.GLTextureOutputRenderer;

/**
 * 纯二维码高清Mask窗口
 * 封装对单个高清mask和画中画的输入、显示和控制
 */

public class MaskWindow {

  public GLTextureOutputRenderer inputRender;///异步会导致一个人体关键点输入和颜色输入不同帧,所以不会进行单步输入的设计(会多次输出)
  public GLTextureOutputRenderer cutRender;///切割人体框方块

  //****Window
  public FloatBuffer vertexBuffer;
  public FloatBuffer fvertexBuffer;
  /**
   * Height-to-width ratio of the input, used to stretch the quad's y extent.
   */
  public float stickerScale;
  public float imageWidth = 0;
  public float imageHeight = 0;
  private boolean isPositionSet = false;
  public float[] texData0;

  /**
   * clearPoints empties mvpLists while holding this lock, and getLockObject hands the lock out so
   * other code can share it.
   */
  public Object maskLock = new Object();
  public List<float[]> mvpLists = Collections.synchronizedList(new ArrayList<float[]>());
  public WindowPosition windowPosition;

  /**
   * Identity with its x element set to -1, which mirrors x before the projection result is placed.
   */
  public final float[] mViewMatrix = new float[16];
  /**
   * Must be set through setProjectionMatrix before setParamForMatrix or updatePosition runs, since
   * it is multiplied into every corner transform.
   */
  public float[] mProjectionMatrix;

  public MaskWindow(WindowPosition windowPosition,  GLTextureOutputRenderer inputRender) {
    this.inputRender = inputRender;
    this.windowPosition = windowPosition;
     // For example, a width of 100 and a height of 200 give 2, so the quad spans x from -0.5 to
     // 0.5 and y from -1 to 1.
     stickerScale = (windowPosition.inputHeight / windowPosition.inputWidth);

    float triangleCoords0[] = {
        // X, Y
        -0.5f, 0.5f*stickerScale,
        -0.5f, -0.5f*stickerScale,
        0.5f, -0.5f*stickerScale,
        0.5f, 0.5f*stickerScale
    };

    // initialize vertex byte buffer for shape coordinates
    ByteBuffer bb = ByteBuffer.allocateDirect(
        // (# of coordinate values * 4 bytes per float)
        triangleCoords0.length * 4);
    // Direct buffers handed to OpenGL need native byte order.
    bb.order(ByteOrder.nativeOrder());
    vertexBuffer = bb.asFloatBuffer();
    vertexBuffer.put(triangleCoords0);
    // Rewinds so readers start at the first vertex rather than after the last one put.
    vertexBuffer.position(0);


    // The same four corners as homogeneous (x, y, 0, 1) columns of a column-major 4x4 matrix, so
    // one multiplyMM transforms all four at once.
    float[] texData = {
            -0.5f, 0.5f*stickerScale, 0, 1,
            -0.5f, -0.5f*stickerScale, 0, 1,
            0.5f, -0.5f*stickerScale, 0, 1,
            0.5f, 0.5f*stickerScale , 0, 1
    };
    this.texData0 = texData;

    Matrix.setIdentityM(mViewMatrix, 0);
    // Negating element 0 flips the x axis.
    mViewMatrix[0] = -1;
    imageWidth = windowPosition.inputWidth;
    imageHeight = windowPosition.inputHeight;
  }

  public void clearPoints() {
    synchronized (maskLock) {
      if (mvpLists != null) {
        mvpLists.clear();
      }
    }
  }

  public void destroy() {
    if (inputRender != null) {
      inputRender.destroy();
    }
    if (cutRender != null) {
      cutRender.destroy();
    }
  }

  /**
   * Prefers the cut renderer's texture, falls back to the input renderer's, and returns -1 when
   * neither exists.
   */
  public int getTextOutId() {
    if (cutRender != null) {
      return cutRender.getTextOutID();
    } else if (inputRender != null) {
      return inputRender.getTextOutID();
    }
    return -1;
  }


  /**
   * Unlike destroy, this frees only the input renderer and nulls it, so a later getTextOutId falls
   * back to the cut renderer or -1.
   */
  public void release() {
    if (inputRender != null) {
      inputRender.destroy();
      inputRender = null;
    }
  }

  /**
   * Repeats the constructor's geometry setup for a new position, rebuilding the quad, corner
   * matrix and view mirror.
   */
  public void resetWindow(WindowPosition windowPosition) {
    this.windowPosition = windowPosition;
    this.isPositionSet = false;

    stickerScale = (windowPosition.inputHeight / windowPosition.inputWidth);

    float triangleCoords0[] = {
            // X, Y
            -0.5f, 0.5f*stickerScale,
            -0.5f, -0.5f*stickerScale,
            0.5f, -0.5f*stickerScale,
            0.5f, 0.5f*stickerScale
    };

    // initialize vertex byte buffer for shape coordinates
    ByteBuffer bb = ByteBuffer.allocateDirect(
            // (# of coordinate values * 4 bytes per float)
            triangleCoords0.length * 4);
    bb.order(ByteOrder.nativeOrder());
    vertexBuffer = bb.asFloatBuffer();
    vertexBuffer.put(triangleCoords0);
    vertexBuffer.position(0);


    float[] texData = {
            -0.5f, 0.5f*stickerScale, 0, 1,
            -0.5f, -0.5f*stickerScale, 0, 1,
            0.5f, -0.5f*stickerScale, 0, 1,
            0.5f, 0.5f*stickerScale , 0, 1
    };
    this.texData0 = texData;

    Matrix.setIdentityM(mViewMatrix, 0);
    mViewMatrix[0] = -1;
    imageWidth = windowPosition.inputWidth;
    imageHeight = windowPosition.inputHeight;
  }

  /**
   * @param scaleX 宽（拉伸比）
   * @param scaleY 高（拉伸比）
   * @param p      窗口中心点位置
   * @param degree 旋转角度180 左右翻转
   */
  public void setParamForMatrix(float scaleX, float scaleY, PointF p, float degree) {
    if (p == null) {
      return;
    }
    // Maps p from 0 to 1 with a top-left origin into clip space: p.x of 0 translates to -1 and 1
    // to +1, and p.y of 0 gives +1 (top) and 1 gives -1 (bottom).
    float x = -(p.x * 2 - 1);
    float y = -p.y * 2 + 1;
    float[] matrix = new float[16];
    float[] posMatrix = new float[16];
    Matrix.setIdentityM(posMatrix, 0);
    Matrix.translateM(posMatrix, 0, -x, y, 0);

    float[] mMVPMatrix = matrix;
    // The result is translate × view × projection × rotate × scale, so each corner is scaled
    // first, then rotated about z, projected, mirrored and finally translated.
    Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mProjectionMatrix, 0);
    // The clone keeps the output array from also being an input, which Android's multiplyMM does
    // not allow.
    Matrix.multiplyMM(mMVPMatrix, 0, posMatrix, 0, mMVPMatrix.clone(), 0);
    Matrix.rotateM(mMVPMatrix, 0, degree, 0, 0, 1f);
    Matrix.scaleM(mMVPMatrix, 0, scaleX * 1f, scaleY * 1f, 1);
    Matrix.multiplyMM(posMatrix, 0, mMVPMatrix, 0, texData0, 0);

    // Columns 0 to 3 of the result are the transformed corners, and elements 0 and 1, 4 and 5, 8
    // and 9, and 12 and 13 are their x and y values.
    float[] newFloats = {
        posMatrix[0], posMatrix[1],
        posMatrix[4], posMatrix[5],
        posMatrix[8], posMatrix[9],
        posMatrix[12], posMatrix[13]
    };
    // Only the newest set of corners is kept.
    mvpLists.clear();
    mvpLists.add(newFloats);
  }

  public Object getLockObject() {
    return maskLock;
  }

  public void setProjectionMatrix(float[] matrix) {
    this.mProjectionMatrix = matrix;
  }

  /**
   * Builds the transform from the stored window position's scale, center and angle.
   */
  public void updatePosition() {
    setParamForMatrix(
        windowPosition.sx,
        windowPosition.sy,
        new PointF(windowPosition.x, windowPosition.y),
        windowPosition.angle);
  }
}
