/*
 * Contract for a face-feature capture that takes its options and a callback for the results.
 */
package com.dorviria.pipline.facefeature;

public interface IFaceFeatureCaptor {
    void captureFaceFeature(FeatureParams featureParams, FaceFeatureCallback featureCallback);
}
