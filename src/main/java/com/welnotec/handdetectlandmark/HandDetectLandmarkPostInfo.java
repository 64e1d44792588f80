package com.welnotec.handdetectlandmark;

/**
 * @note HandDetectLandmarkPostInfo是识别手关键点的描述类型
 *
 */
public class HandDetectLandmarkPostInfo {
  // int型，用来标记该次识别手关键点操作的结果
  public int  result_;

  // int型，用来标记该次检测是否右手
  public  int is_righ_nose_;
}
