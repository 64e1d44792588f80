package project.android.imageprocessing.filter.processing.fdk;

/**
 * Dazzling filter group.
 */

public class FDKDazzlingFilterGroup extends BaseTimeGroupFilter {

    /**
     * The field is kept so setTimeStamp can drive the blur size each frame.
     */
    private final FDKGaussianBlurFilter gaussianBlurFilter;

    public FDKDazzlingFilterGroup() {
        FDKDazzlingFilter dazzlingFilter = new FDKDazzlingFilter();
        gaussianBlurFilter = new FDKGaussianBlurFilter(1.0f);
        // The blur runs first and feeds the dazzling filter, which outputs to this group. Initial
        // and terminal registration below must match this chain order.
        gaussianBlurFilter.addTarget(dazzlingFilter);
        dazzlingFilter.addTarget(this);
        registerFilter(dazzlingFilter);
        registerFilter(gaussianBlurFilter);
        registerEffectInnerFilter(dazzlingFilter);
        registerEffectInnerFilter(gaussianBlurFilter);
        registerInitialFilter(gaussianBlurFilter);
        registerTerminalFilter(dazzlingFilter);
    }

    @Override
    public void setTimeStamp(long currentTime) {
        super.setTimeStamp(currentTime);
        // The 0.7 cycle and 0.2 window match the shader, so the blur ramps in step with the colour
        // split. For example, t=0.1 gives a blur size of 5, and the blur peaks just under 10.
        // currentTime is in milliseconds and the shader's iTime in seconds.
        float t = (currentTime / 1000f) % 0.7f;
        if (t < 0.2){
            gaussianBlurFilter.setBlurSize(t*50);
        }else {
            gaussianBlurFilter.setBlurSize(0);
        }
    }
}
