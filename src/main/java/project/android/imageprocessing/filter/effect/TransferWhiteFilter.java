/*
 * Draws the input image on one side of a sloped line in texture space and opaque white on the
 * other side, on a quad that can be shifted and scaled, with alpha blending on during the draw.
 * Each passShaderValues call advances the shift, scale result, alpha and intercept by one step and
 * uploads them as uniforms, so the effect moves once per drawn frame. Uniform handles come from
 * initShaderHandles and must be looked up before the first upload. resetInfo restores the starting
 * values for a new run.
 */
package project.android.imageprocessing.filter.effect;

import app.util.AppUtils;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.inter.IVideoTrackTime;

public class TransferWhiteFilter extends BasicFilter implements IVideoTrackTime {

	public static final String UNIFORM_SLOPE = "slope";
	public static final String UNIFORM_INTERCEPT = "intercept";
	public static final String UNIFORM_SCALE = "scale";
	public static final String UNIFORM_ALPHA = "alpha";
	public TransferWhiteFilter() {

	}

	/**
	 * Animation state: each value is advanced by its matching step field in passShaderValues or
	 * setAnimationProcess, and resetInfo sets them back to these defaults.
	 */
	private float mShift = 0.5f;
	private float mScale = 0f;
	private float mScaleResult = 1f;
	private float mShiftStep = 0f;
	private float mScaleStep = 0f;
	private float mVertexScale = 1.0f;
	private float mAlpha  = 1.0f;
	private float mAlphaStep=0.0f;
	private float mSlope=0.0f;
	private float mIntercept=-1.0f;
	private float mSlopeStep=0.0f;
	
	public void setAnimationProcess(){
		mShift += mShiftStep;
		// Only the upper bound is capped, so a positive step stops the quad at 0.7 while a
		// negative step keeps moving it.
		if(mShift >= 0.7f)
		mShift =0.7f;
		float vp[] = setParamForMatrix(mVertexScale, mVertexScale, new PointF(mShift,0.5f));
		setRenderVertices(vp);
	}

	// Builds render vertices translated to the focus point and scaled, as x/y pairs of the four corners.
	public float[] setParamForMatrix(float scaleX, float scaleY, PointF focus) {

		if (focus == null) {
			return null;
		}

		// A focus of 0.5 maps to no move. A focus.x of 0.7 gives moveX -0.4, and translating by
		// -moveX shifts the quad right by 0.4, so with scale 1 its x runs from -0.6 to 1.4.
		float moveX = -(focus.x * 2.0f - 1.0f);
		float moveY = -(focus.y * 2.0f - 1.0f);
		float[] mvpMatrix = new float[16];
		float[] mg = new float[16];
		Matrix.setIdentityM(mg, 0);
		Matrix.setIdentityM(mvpMatrix, 0);
		Matrix.translateM(mg, 0, -moveX, moveY, 0.0f);
		// The scale is applied after the translation is already in the matrix, so each corner is
		// scaled about the origin first and then moved.
		Matrix.multiplyMM(mvpMatrix, 0, mg, 0, mvpMatrix, 0);
		Matrix.scaleM(mvpMatrix, 0, 1.0f * scaleX, 1.0f * scaleY, 1.0f);

		// texData0 holds the four corners as columns of x, y, z, w, so one multiply transforms all
		// of them; indices 0/1, 4/5, 8/9 and 12/13 pick each corner's x and y.
		Matrix.multiplyMM(mg, 0, mvpMatrix, 0, texData0, 0);
		float[] finalV = { mg[0], mg[1], mg[4], mg[5], mg[8], mg[9], mg[12],
				mg[13] };

		return finalV;
	}

	/**
	 * Column-major matrix of the corners (-1,-1), (1,-1), (-1,1) and (1,1), each with z 0 and w 1.
	 */
	public float[] texData0 = { -1.0f, -1.0f, 0.0000f, 1.0f, 1.0f, -1.0f,
			0.0000f, 1.0f, -1.0f, 1.0f, 0.0000f, 1.0f, 1.0f, 1.0f, 0.0000f, 1.0f };

	@Override
	public void drawSub() {
		GLES20.glEnable(GLES20.GL_BLEND);
		// Colour uses source alpha over the destination, while destination alpha becomes source
		// alpha plus the remaining destination alpha. Blending is turned off again after the draw
		// so later filters do not inherit it.
		GLES20.glBlendFuncSeparate(GLES20.GL_SRC_ALPHA,
				GLES20.GL_ONE_MINUS_SRC_ALPHA, GLES20.GL_ONE,
				GLES20.GL_ONE_MINUS_SRC_ALPHA);
		super.drawSub();
		GLES20.glDisable(GLES20.GL_BLEND);
	}

	/**
	 * Uniform locations, valid only after initShaderHandles has run on the current program.
	 */
	private int scaleHandler;
	private int alphaHandler;
	
	@Override
	public void initShaderHandles(){
		super.initShaderHandles();
		scaleHandler = GLES20.glGetUniformLocation ( programHandle
				, UNIFORM_SCALE );
		alphaHandler = GLES20.glGetUniformLocation ( programHandle
				, UNIFORM_ALPHA );
		slopeHandler = GLES20.glGetUniformLocation ( programHandle
				, UNIFORM_SLOPE );
		interceptHandler = GLES20.glGetUniformLocation ( programHandle
				, UNIFORM_INTERCEPT );
	}
	
	@Override
	public void passShaderValues() {
		// Vertices for this frame are updated before the base class passes its own values.
		setAnimationProcess();
		super.passShaderValues();
		// The scale result moves toward mScale and is clamped once it reaches it from either side;
		// e.g. from 1 with mScale 1.5 and step 0.2 it goes 1.2, 1.4, 1.5. With a zero step the
		// else branch snaps it to mScale on the first frame.
		mScaleResult = mScaleResult + mScaleStep;
		if (mScaleStep < 0) {
			if (mScaleResult <= mScale) {
				mScaleResult = mScale;
			}
		} else {
			if (mScaleResult >= mScale) {
				mScaleResult = mScale;
			}
		}
		mAlpha += mAlphaStep;
		// Only the top of alpha is clamped, at 1.0.
		if(mAlpha>=1.0){
			mAlpha =1.0f;
		}
		// The shader keeps the image where uv.x < slope * uv.y + intercept. Nothing in this class
		// sets mSlopeStep to anything but 0, so the slope is -2 and the intercept rises by 0.6 per
		// frame from -1: -0.4, 0.2, 0.8 and so on up to 3.2. Since uv.x + 2 * uv.y is at most 3
		// inside the unit square, the square is all white at -0.4 and all image from the seventh
		// frame on.
		mSlope = -(2f+ mSlopeStep);
		
		mIntercept+=0.6f; 
		GLES20.glUniform1f(scaleHandler, mScaleResult);
		GLES20.glUniform1f(alphaHandler, mAlpha);
		GLES20.glUniform1f(slopeHandler, mSlope);
		GLES20.glUniform1f(interceptHandler, mIntercept);
	}

	public void resetInfo() {
		mShift = 0.5f;
		mScale = 0f;
		mScaleResult = 1f;
		mShiftStep = 0f;
		mScaleStep = 0f;
		mAlpha = 1.0f;
		mAlphaStep = 0.0f;
		mSlope = 0.0f;
		mIntercept = -1.0f;
		mSlopeStep=0.0f;
		
	}
	
	public void setAlpha( float alpha){
		this.mAlpha = alpha;
	}
	
	public void setAlphaStep(float alphaStep ){
		mAlphaStep = alphaStep;
	}

	/**
	 * Mirrors the value about 1: scale 0.5 gives a target of 1.5, and scale 1 gives 1.
	 */
	public void setScale(float scale) {
		mScale = (1 - scale) + 1f;
	}

	public void setScaleStep(float scaleStep) {
		mScaleStep = scaleStep;
	}

	public void setShift(float shift) {
		mShift = shift;
	}

	public void setShiftStep(float shiftStep) {
		mShiftStep = shiftStep;
	}

	private int slopeHandler;
	private int interceptHandler;
	

	@Override
	public String getFragmentShader() {
		return "precision highp float;\nuniform sampler2D inputImageTexture0;\nvarying vec2 textureCoordinate;\nuniform float scale;\n  uniform float alpha;\n  uniform float slope;\n  uniform float intercept;\nvec2 scaleFromCenter(vec2 coord, float scale) {\n  if (scale < 0.0) { return coord; }\n  vec2 scaleCenter = vec2(0.5);\n  return (coord - scaleCenter) * scale + scaleCenter;\n}\nvoid main(){\n    vec2 uv = textureCoordinate;\n    vec2 uv1 = scaleFromCenter(uv,scale);\n    if (uv.x < slope * uv.y + intercept) {\n       gl_FragColor = texture2D(inputImageTexture0, uv);\n    } else {\n       gl_FragColor = vec4(1.0,1.0,1.0,1.0);\n    }\n}\n";
	}
	
	/**
	 * The mapped value is used as both the x and y scale of the quad from the next
	 * setAnimationProcess call.
	 */
	public void setVertexScale (final float scale) {
		mVertexScale = AppUtils.scaleAndOffset(scale,1.f, 2.f, 1.f);
	}


	@Override
	public void setTimeStamp(long ts) {
		
	}

}
