/*
 * Settings passed to Handsg.ProcessFrame. By default they use video mode with smoothing, at most
 * one hand, a pass_frame_count_ of 1, and debug logging off.
 */
package com.welnotec.handsg;

import com.welnotec.BaseParams;

/**
 * @note HandsgParams是Handsg的参数类型
 */
public class HandsgParams extends BaseParams {
   //视频模式
   public boolean video_mode_ =  true;
   //是否平滑
   public boolean use_smooth_ =  true;
   //最多处理的手的数量
   public int max_hands_ =  1;
   //重置状态
   public boolean reset_ = false;
   //跳帧数
   public int pass_frame_count_ = 1;


   //调试信息写入文件
   public boolean debug_on_ = false;
   public String debug_output_ = "/sdcard/welnotec_debug.log";
}
