/*
 * Bundles the options for one face-feature capture. Instances come only from the nested Builder,
 * because the constructor is private. The builder's setters chain by returning the builder itself,
 * and build copies the builder's four current values into a new instance, so one builder can
 * produce several.
 */
package com.dorviria.pipline.facefeature;

public class FeatureParams {
    public boolean asynchronousSaveFeatures;
    public float[] constraintEulerAngles;
    public boolean featureStrict;
    public int saveFeaturesVersion;

    private FeatureParams(boolean asynchronousSaveFeatures, float[] constraintEulerAngles, boolean featureStrict, int saveFeaturesVersion) {
        this.asynchronousSaveFeatures = asynchronousSaveFeatures;
        this.constraintEulerAngles = constraintEulerAngles;
        this.featureStrict = featureStrict;
        this.saveFeaturesVersion = saveFeaturesVersion;
    }

    /**
     * Fields left unset keep Java defaults: false for both flags, a null angle array and version
     * 0.
     */
    public static class Builder {
        public boolean asynchronousSaveFeatures;
        public float[] constraintEulerAngles;
        public boolean featureStrict;
        public int saveFeaturesVersion;

        public Builder setAsynchronousSaveFeatures(boolean asynchronousSaveFeatures) {
            this.asynchronousSaveFeatures = asynchronousSaveFeatures;
            return this;
        }

        public Builder setConstraintEulerAngles(float[] constraintEulerAngles) {
            this.constraintEulerAngles = constraintEulerAngles;
            return this;
        }

        public Builder setFeatureStrict(boolean featureStrict) {
            this.featureStrict = featureStrict;
            return this;
        }

        public Builder setSaveFeaturesVersion(int saveFeaturesVersion) {
            this.saveFeaturesVersion = saveFeaturesVersion;
            return this;
        }

        /**
         * The Euler-angle array reference is passed through, not copied, so later changes to that
         * array show in every instance built from it.
         */
        public FeatureParams build() {
            return new FeatureParams(asynchronousSaveFeatures, constraintEulerAngles, featureStrict, saveFeaturesVersion);
        }
    }
}
