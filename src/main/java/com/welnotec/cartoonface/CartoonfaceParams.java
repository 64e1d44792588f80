/*
 * Adds the orig_landmarks_222_ and eular arrays to the inherited BaseParams settings.
 */
package com.welnotec.cartoonface;

import com.welnotec.BaseParams;

/**
 * @node CartoonfaceParams是卡通化人像处理的参数类型
 */
public class CartoonfaceParams extends BaseParams{
  public float[] orig_landmarks_222_;
  public float[] eular;
}
