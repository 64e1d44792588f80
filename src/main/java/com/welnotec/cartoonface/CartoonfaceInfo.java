/*
 * Holds cartoon-portrait output: image bytes with width and height, an alignment matrix, and
 * diff_stress.
 */
package com.welnotec.cartoonface;

/**
 * @node CartoonfaceInfo是卡通化人像处理的输出结果
 */
public class CartoonfaceInfo {
  public byte[] mask_;  //卡通化人像的图像数据
  public int  mask_width;
  public int  mask_height;
  public float[] warp_mat;    //对齐的矩阵
  public float diff_stress;
}
