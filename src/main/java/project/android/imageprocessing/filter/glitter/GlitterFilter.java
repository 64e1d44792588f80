/*
 * Glitter effect whose filter graph is built lazily, on the first frame whose source has a nonzero
 * size. The full-size image goes through normalFilter, then into an expand and a halo blur at
 * quarter size. Both feed a highlight extractor, whose output drives an iso-height blur and a star
 * filter; the star filter also feeds a star blur. mixStar combines these three branches, and
 * mixGlitterFilter blends that result with the full-size image to give the group's output.
 */
package project.android.imageprocessing.filter.glitter;

import project.android.imageprocessing.filter.colour.NormalFilter;
import project.android.imageprocessing.filter.processing.fdk.BaseTimeGroupFilter;
import project.android.imageprocessing.input.GLTextureOutputRenderer;

public class GlitterFilter extends BaseTimeGroupFilter {

    public NormalFilter normalFilter;
    public ExtractHighLightFilter highLightFilter;
    public ExpandFilter expandFilter;
    public HaloBlurFilter gaussianBlurFilter;
    public IsoHeightBlurFilter isoHeightBlurFilter;
    public BlurStarFilter blurStar;
    public StarFilter starFilter;
    public MixDownStarFilter mixStar;
    public MixGlitterFilter mixGlitterFilter;

    public int renderWidth;
    public int renderHeight;

    /**
     * Set true once the graph is built and never reset, so a later change in source size does not
     * rebuild it.
     */
    private boolean init = false;

    private void initGlitterFilter(int width, int height) {
        this.renderWidth = width;
        this.renderHeight = height;

        normalFilter = new NormalFilter();
        // Each branch works at a quarter of the source size with integer division: 1080x1920 gives
        // 270x480, and 1081 wide also gives 270.
        expandFilter = new ExpandFilter(this.renderWidth / 4, this.renderHeight / 4);

        gaussianBlurFilter = new HaloBlurFilter(this.renderWidth / 4, this.renderHeight / 4);
        gaussianBlurFilter.setRenderSize(this.renderWidth / 4, this.renderHeight / 4);

        highLightFilter = new ExtractHighLightFilter();

        isoHeightBlurFilter = new IsoHeightBlurFilter(this.renderWidth / 4, this.renderHeight / 4);
        isoHeightBlurFilter.setRenderSize(this.renderWidth / 4, this.renderHeight / 4);

        starFilter = new StarFilter(this.renderWidth / 4, this.renderHeight / 4);

        blurStar = new BlurStarFilter(this.renderWidth / 4, this.renderHeight / 4);

        mixStar = new MixDownStarFilter();
        mixStar.setMixCoeff(0.8F, 0.6F, 1.4F);


        mixGlitterFilter = new MixGlitterFilter();
        mixGlitterFilter.setColor(1.0F, 1.0F, 1.0F);
        mixGlitterFilter.setTone(1.0F, 1.0F, 1.0F);
        mixGlitterFilter.setFx(0.0F, 0.0F, 0.0F);



        normalFilter.addTarget(expandFilter);
        normalFilter.addTarget(gaussianBlurFilter);
        expandFilter.addTarget(highLightFilter);
        gaussianBlurFilter.addTarget(highLightFilter);
        // Explicit input slots: the expanded image is input 0 of the highlight extractor and the
        // blurred image is input 1.
        highLightFilter.registerFilterLocation(expandFilter, 0);
        highLightFilter.registerFilterLocation(gaussianBlurFilter, 1);
        highLightFilter.addTarget(isoHeightBlurFilter);
        highLightFilter.addTarget(starFilter);

        starFilter.addTarget(blurStar);
        isoHeightBlurFilter.addTarget(mixStar);
        starFilter.addTarget(mixStar);
        blurStar.addTarget(mixStar);

        // The three inputs are registered without an index, in the order iso-height blur, star,
        // star blur.
        mixStar.registerFilterLocation(isoHeightBlurFilter);
        mixStar.registerFilterLocation(starFilter);
        mixStar.registerFilterLocation(blurStar);


        // The full-size normalFilter output skips the quarter-size branch and meets the combined
        // star result only here.
        normalFilter.addTarget(mixGlitterFilter);
        mixStar.addTarget(mixGlitterFilter);
        mixGlitterFilter.registerFilterLocation(normalFilter);
        mixGlitterFilter.registerFilterLocation(mixStar);
        mixGlitterFilter.addTarget(this);

        // normalFilter is where input enters and mixGlitterFilter is the terminal filter. Every
        // other filter in the graph is registered as an inner filter.
        registerInitialFilter(normalFilter);
        registerFilter(expandFilter);

        registerFilter(gaussianBlurFilter);

        registerFilter(highLightFilter);

        registerFilter(isoHeightBlurFilter);

        registerFilter(starFilter);


        registerFilter(blurStar);

        registerFilter(mixStar);

        registerTerminalFilter(mixGlitterFilter);
    }

    @Override
    public void newTextureReady(int texture, GLTextureOutputRenderer source, boolean newData) {
        // the filter chain is built once, as soon as the source size is known
        if (init == false && source != null && source.getWidth() != 0 && source.getHeight() != 0) {
            // A null source or a zero width or height skips the build, and the frame is still
            // forwarded below.
            initGlitterFilter(source.getWidth(), source.getHeight());
            init = true;
        }
        // Runs on every call, including frames that arrive before the graph exists.
        super.newTextureReady(texture, source, newData);
    }
}
