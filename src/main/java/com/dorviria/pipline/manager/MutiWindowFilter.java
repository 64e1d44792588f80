/*
 * Composites several texture sources into one output: each frame draws the root window's texture
 * as a full-screen background, then blends each registered window's texture over it as indexed
 * quads, one quad per matrix in that window's list. Windows are added directly but usually removed
 * through a pending list that drawSub empties before drawing, so clearWindow and
 * removeWindow(MaskWindow) take effect on the next frame. newTextureReady drives rendering: it
 * takes the incoming texture and size, rebuilds the orthographic projection handed to windows as
 * they are added, draws, then unlocks the source. Both passes share one shader whose flip uniform
 * selects the vertical texture-coordinate mapping.
 */
package com.dorviria.pipline.manager;

import app.util.AppUtils;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.input.GLTextureOutputRenderer;

public class MutiWindowFilter extends BasicFilter {

    public float[] textureCoord;
    /**
     * Byte distance between consecutive vertices: two floats of four bytes each, matching
     * COORDS_PER_VERTEX.
     */
    private final int vertexStride = 8;
    public static final String ATTRIBUTE_MVP_MATRIX = "uMVPMatrix";
    public static final String ATTRIBUTE_DECORATION_SIZE = "decorationSize";
    public static final String ATTRIBUTE_FLIP = "flip";
    public static final String ATTRIBUTE_POSITION_2 = "position2";
    private boolean lockTexture = false;
    public int texture_sticker;
    public FloatBuffer vertexBufer;
    // number of coordinates per vertex in this array
    public static final int COORDS_PER_VERTEX = 2;

    /**
     * The position attribute is output unchanged as clip-space position; position2 is divided by
     * decorationSize, shifted by 0.5 and mirrored in x, and also mirrored in y unless flip exceeds
     * 1.0.
     */
    private final String vertexShaderCode = "uniform mat4 uMVPMatrix;" +
            "attribute vec4 position;\n" +
            "attribute vec4   position2 ; varying vec2 textureCoordinate;\n" +
            "uniform vec2 decorationSize;\n" +
            "uniform float flip;\n" +

            "void main() {" +
            "  gl_Position = position; " +
            "  vec2 coord = position2.xy;" +


            "  coord = (coord) / decorationSize; " +
            "if(flip > 1.0){" +
            "  textureCoordinate = vec2(1.0 - (coord.x + 0.5),(coord.y + 0.5));\n " +
            "} else{" +

            "  textureCoordinate = vec2(1.0 - (coord.x + 0.5),1.0 - (coord.y + 0.5));\n" +
            "}\n" +


            "}";
    private final String fragmentShaderCode =
            "precision mediump float;" +
                    "uniform sampler2D inputImageTexture0;" +

                    "varying vec2 textureCoordinate;\n" +
                    "void main() {" +
                    "   vec4 color1  = texture2D(inputImageTexture0,textureCoordinate);\n" +
                    "   gl_FragColor = color1; " +
                    "}";


    public static final int POINTS_LENGTH = 68;


    /**
     * Orthographic projection rebuilt in newTextureReady from the output aspect ratio and passed
     * to each window when it is added.
     */
    public final float[] mProjectionMatrix = new float[16];

    public MaskWindow rootWindow;

    public float scaleWidthRatio = 1f;

    public float scaleHeightRatio = 1f;

    public float getScaleWidthRatio() {
        return scaleWidthRatio;
    }

    public void setScaleWidthRatio(float scaleWidthRatio) {
        this.scaleWidthRatio = scaleWidthRatio;
    }

    public float getScaleHeightRatio() {
        return scaleHeightRatio;
    }

    public void setScaleHeightRatio(float scaleHeightRatio) {
        this.scaleHeightRatio = scaleHeightRatio;
    }

    /**
     * Windows drawn each frame; entries queued in stickerItemDestroyList are only taken out of
     * this list at the start of the window pass in drawSub.
     */
    public List<MaskWindow> stickerItemList = new ArrayList();
    public List<MaskWindow> stickerItemDestroyList = new ArrayList();

    private int mVPMatrixHandler;
    private int decorateHandler;
    public int flipHandler;

    /**
     * Replaces a window that shares the same cutRender; the loop breaks right after removing, so
     * the for-each iterator is never advanced over the modified list, which would throw
     * ConcurrentModificationException.
     */
    public void addWindow(MaskWindow item) {

        for (MaskWindow mvp : stickerItemList) {
            if (mvp.cutRender == item.cutRender) {
                stickerItemList.remove(mvp);
                break;
            }
        }

        if (item != null) {
            item.setProjectionMatrix(mProjectionMatrix);
            stickerItemList.add(item);
        }
    }

    private boolean isLastRender = false;

    @Override
    public void bindShaderAttributes() {
        super.bindShaderAttributes();

        GLES20.glBindAttribLocation(programHandle, 2, ATTRIBUTE_MVP_MATRIX);
        GLES20.glBindAttribLocation(programHandle, 3, ATTRIBUTE_DECORATION_SIZE);
        GLES20.glBindAttribLocation(programHandle, 4, ATTRIBUTE_FLIP);


    }

    /**
     * Does not empty the draw list for good: windows are moved to the pending list under the
     * filter lock and are dropped again by the next drawSub.
     */
    public void clearWindow() {
        synchronized (getLockObject()) {

            for (MaskWindow mw : stickerItemList) {
                stickerItemDestroyList.add(mw);
            }
            stickerItemList.clear();
        }
    }

    public int positionHandle2;

    @Override
    public String getFragmentShader() {
        return fragmentShaderCode;
    }

    /**
     * Two triangles covering a quad's four vertices, sharing the 0-2 diagonal.
     */
    private final short drawOrder[] = {0, 1, 2, 0, 2, 3}; // order to draw vertices


    /**
     * Uploads the quad corners in mvpMatrix as the position attribute and the window's
     * vertexBuffer as position2, then binds textOutId to texture unit 0 for the following
     * drawStick.
     */
    public void passStickerShaderValues(MaskWindow item, float mvpMatrix[], int textOutId) {

        int stride = vertexStride;
        // The buffer is allocated once, sized by the first array passed, and reused; each later
        // array is written over it from index 0.
        if (item.fvertexBuffer == null) {

            ByteBuffer bb = ByteBuffer.allocateDirect(
                    // (# of coordinate values * 4 bytes per float)
                    mvpMatrix.length * 4);
            bb.order(ByteOrder.nativeOrder());

            item.fvertexBuffer = bb.asFloatBuffer();
        }
        item.fvertexBuffer.position(0);
        item.fvertexBuffer.put(mvpMatrix);
        item.fvertexBuffer.position(0);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, stride, item.fvertexBuffer);
        GLES20.glVertexAttribPointer(positionHandle2, 2, GLES20.GL_FLOAT, false, stride, item.vertexBuffer);//装饰的坐标

        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glEnableVertexAttribArray(positionHandle2);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textOutId);
        GLES20.glUniform1i(textureHandle, 0);
    }

    public ShortBuffer drawListBuffer;

    /**
     * Fills the index buffer once; native byte order is needed so GL reads the direct buffer's
     * shorts correctly.
     */
    public MutiWindowFilter() {

        // initialize byte buffer for the draw list
        ByteBuffer dlb = ByteBuffer.allocateDirect(
                // (# of coordinate values * 2 bytes per short)
                drawOrder.length * 2);
        dlb.order(ByteOrder.nativeOrder());
        drawListBuffer = dlb.asShortBuffer();
        drawListBuffer.put(drawOrder);
        drawListBuffer.position(0);
    }

    /**
     * Selects which entry of textureVertices the background pass reads its texture coordinates
     * from.
     */
    public void rotateBg(int transVal) {
        curRotation = transVal;
    }

    @Override
    public void setRenderSize(int width, int height) {

        super.setRenderSize(width, height);

    }

    /**
     * Clears to transparent, draws the background before blending is enabled, then blends windows
     * with source alpha for colour and ONE, ONE_MINUS_SRC_ALPHA for alpha.
     */
    @Override

    public void drawSub() {
        GLES20.glViewport(0, 0, getWidth(), getHeight());
        GLES20.glUseProgram(programHandle);

        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        drawBackgroundImage();

        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFuncSeparate(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA, GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // Pending removals are applied here, before iteration, so the draw list is not changed
        // while it is being walked.
        for (MaskWindow des : stickerItemDestroyList) {
            stickerItemList.remove(des);
        }
        stickerItemDestroyList.clear();
        int index2 = 0;

        for (MaskWindow item : stickerItemList) {
            synchronized (item.getLockObject()) {
                // A negative texture id means the window has nothing to show; it is skipped and
                // index2 is not advanced.
                if (item.getTextOutId() < 0)
                    continue;

                item.updatePosition();//渲染前更新位置
                // One quad is drawn per matrix, so a single window can appear several times in a
                // frame.
                for (float[] mvp : item.mvpLists) {
                    passStickerShaderValues(item, mvp, item.getTextOutId());
                    drawStick(item.imageHeight / item.imageWidth, index2);
                }

                index2++;
            }
        }

        GLES20.glDisable(GLES20.GL_BLEND);


    }


    @Override
    public void handleSizeChange() {
        super.handleSizeChange();
        if (glFrameBuffer != null) {
            glFrameBuffer.destroy();
            glFrameBuffer = null;
        }

    }

    @Override
    public void initShaderHandles() {
        super.initShaderHandles();
        positionHandle2 = GLES20.glGetAttribLocation(programHandle, "position2");
        mVPMatrixHandler = GLES20.glGetUniformLocation(programHandle, ATTRIBUTE_MVP_MATRIX);
        decorateHandler = GLES20.glGetUniformLocation(programHandle, ATTRIBUTE_DECORATION_SIZE);
        flipHandler = GLES20.glGetUniformLocation(programHandle, ATTRIBUTE_FLIP);

    }

    @Override
    public String getVertexShader() {
        return vertexShaderCode;
    }

    /**
     * Destroys the base filter, then every window still in the draw list, and empties both lists;
     * pending entries are cleared without being destroyed here.
     */
    public void release() {


        super.destroy();
        for (MaskWindow item : stickerItemList) {

            item.destroy();
        }
        stickerItemList.clear();

        stickerItemDestroyList.clear();

    }

    @Override
    public void releaseFrameBuffer() {
        super.releaseFrameBuffer();

        for (MaskWindow item : stickerItemList) {

            item.destroy();
        }

    }

    @Override
    public void destroy() {
        super.destroy();

        for (MaskWindow item : stickerItemList) {

            item.destroy();
        }
    }

    /**
     * Deferred: the window stays drawn until the next drawSub removes it.
     */
    public void removeWindow(MaskWindow item) {


        stickerItemDestroyList.add(item);

    }

    /**
     * Removes every window fed by render at once through the iterator, so removal during the loop
     * is legal, and also queues each one on the pending list.
     */
    public void removeWindow(GLTextureOutputRenderer render) {

        for (Iterator<MaskWindow> iterator = stickerItemList.iterator(); iterator.hasNext(); ) {
            MaskWindow item = iterator.next();

            if (item.inputRender == render) {
                stickerItemDestroyList.add(item);
                iterator.remove();
            }
        }

    }

    /**
     * Example: a 1280x720 source gives ratio 1.78, so the projection spans x from -1 to 1 and y
     * from -0.5625 to 0.5625, with near 3 and far 7. The source buffer is unlocked only after this
     * filter has drawn from it.
     */
    @Override
    public void newTextureReady(int texture, GLTextureOutputRenderer source, boolean newData) {
        if (newData) {
            markAsDirty();
        }
        super.texture_in = texture;
        setWidth(source.getWidth());
        setHeight(source.getHeight());
        float ratio = (float) getWidth() / (float) getHeight();
        Matrix.orthoM(mProjectionMatrix, 0, -1, 1, -1 / ratio, 1 / ratio, 3, 7);
        onDrawFrame();

        source.unlockRenderBuffer();
    }


    public void setRootWindow(MaskWindow rootWindow) {
        this.rootWindow = rootWindow;
    }

    public MaskWindow getRootWindow() {
        return rootWindow;
    }


    /**
     * Draws the currently bound sticker quad with the given height ratio.
     */
    public void drawStick(float height, int index) {

        // decorationSize (1, height) divides position2's y by the window's height-to-width ratio;
        // flip 2.0 selects the unmirrored y mapping.
        GLES20.glUniform2f(decorateHandler, 1, height);
        GLES20.glUniform1f(flipHandler, 2.0f);
        GLES20.glDrawElements(
                GLES20.GL_TRIANGLES, drawOrder.length,
                GLES20.GL_UNSIGNED_SHORT, drawListBuffer);

        // Only position is disabled; position2 stays enabled until it is set again.
        GLES20.glDisableVertexAttribArray(positionHandle);

    }

    /**
     * Draws the root window's texture as a full-screen strip from the base vertices and the
     * rotation-selected texture coordinates; rootWindow must be set before the first draw.
     */
    public void drawBackgroundImage() {
        int stride = vertexStride;
        renderVertices.position(0);

        GLES20.glVertexAttribPointer(positionHandle, COORDS_PER_VERTEX,
                GLES20.GL_FLOAT, false, stride, renderVertices);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glUniform2f(decorateHandler, 1, 1);
        GLES20.glUniform1f(flipHandler, 0.0f);

        if (textureCoord == null) {

            textureCoord = new float[8];//取sTextureCoords
        }
        textureVertices[curRotation].position(0);
        textureVertices[curRotation].get(textureCoord);
        if (vertexBufer == null) {
            vertexBufer = AppUtils.toFloatBuffer(ByteBuffer.allocateDirect(textureCoord.length * 4));
        }
        for (int i = 0; i < 8; i++) {
            // Maps t to 0.5 - t so the shader's shift and mirror undo it: t = 1 becomes -0.5, then
            // 1 - (-0.5 + 0.5) = 1, and with flip 0 both axes recover the original coordinate.
            textureCoord[i] = textureCoord[i] * -1 + 0.5f;

        }
        vertexBufer.position(0);
        vertexBufer.put(textureCoord);
        vertexBufer.position(0);
        GLES20.glVertexAttribPointer(positionHandle2, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false, stride, vertexBufer);

        GLES20.glEnableVertexAttribArray(positionHandle2);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, rootWindow.getTextOutId());

        GLES20.glUniform1i(textureHandle, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

    }

}
