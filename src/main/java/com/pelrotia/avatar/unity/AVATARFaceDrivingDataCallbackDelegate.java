/*
 * Callback that receives one user's face rotation angles and blend-shape scores.
 */
package com.pelrotia.avatar.unity;

public interface AVATARFaceDrivingDataCallbackDelegate {
    void OnAvatarFaceCallBack(String userId, float[] eulers, float[] scores);
}
