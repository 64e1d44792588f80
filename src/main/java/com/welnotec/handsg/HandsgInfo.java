/*
 * Receives Handsg.ProcessFrame output: a hand mask, its size, and an alignment matrix.
 */
package com.welnotec.handsg;

/**
 * @note HandsgInfo是Handsg处理单帧输出的结果
 */
public class HandsgInfo {
  public byte[] mask_;  //抠手掩码

  public int  mask_width;
  public int  mask_height;
  public float[] warp_mat;    //对齐的矩阵
}
