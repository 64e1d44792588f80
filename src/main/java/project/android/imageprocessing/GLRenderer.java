/*
 * Builds a full-screen quad in direct float buffers, compiles and links a shader pair on the first
 * onDrawFrame, and on each frame sets the viewport, clears to the background colour and draws
 * texture_in as a four-vertex triangle strip into whatever frame buffer is bound. Subclasses
 * change the picture by overriding getFragmentShader, bindShaderAttributes, initShaderHandles and
 * passShaderValues, calling super so the position, coordinate and unit-0 sampler set-up stays.
 * Size changes and reInitialize only set flags that the next onDrawFrame reads, so GL work happens
 * on the drawing thread; dirty is set here but never read or cleared.
 */
package project.android.imageprocessing;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Base of every render stage: compiles its shader pair, keeps the quad it draws (render vertices
 * and one set of texture coordinates per quarter turn) and draws the input texture onto the
 * current frame buffer.
 */
public abstract class GLRenderer {
    /**
     * These names must match the identifiers in the shader sources, because locations are looked
     * up by string; UNIFORM_TEXTURE0 is the base with 0 appended, "inputImageTexture0".
     */
    public static final String ATTRIBUTE_POSITION = "position";
    public static final String ATTRIBUTE_TEXCOORD = "inputTextureCoordinate";
    public static final String VARYING_TEXCOORD = "textureCoordinate";
    public static final String UNIFORM_TEXTUREBASE = "inputImageTexture";
    public static final String UNIFORM_TEXTURE0 = UNIFORM_TEXTUREBASE + 0;

    /** Texture coordinates for 0, 90, 180 and 270 degrees of clockwise rotation. */
    private static final float[][] ROTATED_COORDS = {
            {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f},
            {0f, 1f, 0f, 0f, 1f, 1f, 1f, 0f},
            {1f, 1f, 0f, 1f, 1f, 0f, 0f, 0f},
            {1f, 0f, 1f, 1f, 0f, 0f, 0f, 1f},
    };
    /**
     * These are clip-space corners in strip order: bottom-left, bottom-right, top-left, top-right.
     * Rotation entry 0 maps them to texture corners (0,0), (1,0), (0,1), (1,1), and each later
     * entry shifts which texture corner lands on each vertex.
     */
    private static final float[] FULL_QUAD = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};

    /**
     * These GL ids and locations are valid only after initWithGLContext; texture_in starts at 0,
     * GL's default texture name, until a caller sets it.
     */
    public int programHandle;
    public int positionHandle;
    public int texCoordHandle;
    public int textureHandle;
    public int texture_in;

    public FloatBuffer renderVertices;
    public FloatBuffer[] textureVertices;
    public int curRotation;

    /**
     * Volatile, so a write from one thread is seen by others; it starts true and is set again by
     * size changes, markAsDirty and reInitialize.
     */
    public volatile boolean dirty;
    protected boolean initialized;
    private int width;
    private int height;
    /**
     * Read by onDrawFrame, which clears it before calling handleSizeChange, so each change is
     * handled once.
     */
    private boolean sizeChanged;
    private float red, green, blue, alpha;

    public GLRenderer() {
        setRenderVertices(FULL_QUAD);
        textureVertices = new FloatBuffer[4];
        for (int i = 0; i < 4; i++) {
            textureVertices[i] = toBuffer(ROTATED_COORDS[i]);
        }
        curRotation = 0;
        texture_in = 0;
        dirty = true;
    }

    /**
     * GL reads vertex arrays from native memory, so the buffer is direct and in platform byte
     * order, at 4 bytes per float (eight floats take 32 bytes); position is reset after put moved
     * it to the end, so GL starts at the first value.
     */
    protected static FloatBuffer toBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    public void setRenderVertices(float[] vertices) {
        // A null argument keeps the current vertices, such as the constructor's full quad.
        if (vertices == null) {
            return;
        }
        renderVertices = toBuffer(vertices);
    }

    public String getVertexShader() {
        return "attribute vec4 " + ATTRIBUTE_POSITION + ";\n"
                + "attribute vec2 " + ATTRIBUTE_TEXCOORD + ";\n"
                + "varying vec2 " + VARYING_TEXCOORD + ";\n"
                + "void main() {\n"
                + "   " + VARYING_TEXCOORD + " = " + ATTRIBUTE_TEXCOORD + ";\n"
                + "   gl_Position = " + ATTRIBUTE_POSITION + ";\n"
                + "}\n";
    }

    public String getFragmentShader() {
        return "precision mediump float;\n"
                + "uniform sampler2D " + UNIFORM_TEXTURE0 + ";\n"
                + "varying vec2 " + VARYING_TEXCOORD + ";\n"
                + "void main() {\n"
                + "   gl_FragColor = texture2D(" + UNIFORM_TEXTURE0 + ", " + VARYING_TEXCOORD + ");\n"
                + "}\n";
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The size this stage draws at; the next frame picks the change up. */
    public void setRenderSize(int width, int height) {
        // Only a real change raises the flags, so setting the same size again causes no redraw or
        // size handling.
        if (this.width != width || this.height != height) {
            this.width = width;
            this.height = height;
            sizeChanged = true;
            dirty = true;
        }
    }

    public void setWidth(int width) {
        // Each single setter keeps the other dimension: setWidth(640) on a 320 by 240 stage gives
        // 640 by 240.
        setRenderSize(width, height);
    }

    public void setHeight(int height) {
        setRenderSize(width, height);
    }

    /** The next frame is drawn anew rather than reusing the last output. */
    public void markAsDirty() {
        dirty = true;
    }

    public void setBackgroundColour(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    /** Quarter turns clockwise, 0..3. */
    public void rotateClockwise90Degrees(int numOfTimes) {
        // The modulus keeps the index into textureVertices within 0..3, so 3 plus 2 turns gives 1;
        // the sum must not be negative, since Java's % keeps the sign.
        curRotation = (curRotation + numOfTimes) % 4;
    }

    /** Compiles and links the shader pair, then looks up the handles. */
    public void initWithGLContext() {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, getVertexShader());
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, getFragmentShader());
        programHandle = GLES20.glCreateProgram();
        if (programHandle != 0) {
            GLES20.glAttachShader(programHandle, vertexShader);
            GLES20.glAttachShader(programHandle, fragmentShader);
            // Attribute bindings take effect only when the program is linked, so they must be made
            // before glLinkProgram.
            bindShaderAttributes();
            GLES20.glLinkProgram(programHandle);
            int[] status = new int[1];
            GLES20.glGetProgramiv(programHandle, GLES20.GL_LINK_STATUS, status, 0);
            // The log is read before the program is deleted, and the handle is reset to 0 so
            // destroy does not delete it a second time.
            if (status[0] == 0) {
                String log = GLES20.glGetProgramInfoLog(programHandle);
                GLES20.glDeleteProgram(programHandle);
                programHandle = 0;
                throw new RuntimeException("Could not link program " + getClass().getName() + ": " + log);
            }
        }
        initShaderHandles();
        // A compile or link exception leaves initialized false, so the next onDrawFrame tries the
        // whole set-up again.
        initialized = true;
    }

    private int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        // When creation fails, 0 is returned without compiling.
        if (shader == 0) {
            return 0;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new RuntimeException("Could not compile shader of " + getClass().getName() + ": " + log);
        }
        return shader;
    }

    /** Fixes the attribute locations before the program is linked; subclasses add theirs. */
    public void bindShaderAttributes() {
        // Position goes to location 0 and texture coordinates to location 1; initShaderHandles
        // reads these same locations back after linking.
        GLES20.glBindAttribLocation(programHandle, 0, ATTRIBUTE_POSITION);
        GLES20.glBindAttribLocation(programHandle, 1, ATTRIBUTE_TEXCOORD);
    }

    public void initShaderHandles() {
        textureHandle = GLES20.glGetUniformLocation(programHandle, UNIFORM_TEXTURE0);
        positionHandle = GLES20.glGetAttribLocation(programHandle, ATTRIBUTE_POSITION);
        texCoordHandle = GLES20.glGetAttribLocation(programHandle, ATTRIBUTE_TEXCOORD);
    }

    public void passShaderValues() {
        renderVertices.position(0);
        // Each vertex has two floats with an 8-byte stride; positions are reset to 0 first because
        // GL reads from the buffer's current position.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, renderVertices);
        GLES20.glEnableVertexAttribArray(positionHandle);
        // Only the texture coordinates change with curRotation; the render vertices stay as they
        // are.
        textureVertices[curRotation].position(0);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, textureVertices[curRotation]);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        // The input goes on unit 0 and the sampler uniform is pointed at that unit;
        // BitmapBlendFilter adds its bitmap on unit 1.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_in);
        GLES20.glUniform1i(textureHandle, 0);
    }

    /** Called on the next frame after the size changed, before drawing. */
    public void handleSizeChange() {
    }

    /** One frame: set up GL on the first call, then draw. */
    public void onDrawFrame() {
        // Set-up, then size handling, then drawing: in this order handleSizeChange sees a linked
        // program and drawing uses the new size.
        if (!initialized) {
            initWithGLContext();
        }
        if (sizeChanged) {
            sizeChanged = false;
            handleSizeChange();
        }
        drawFrame();
    }

    public void drawFrame() {
        drawSub();
    }

    /** Draws the quad with this stage's program into whatever frame buffer is bound. */
    public void drawSub() {
        // The stored size stays 0 by 0 until setRenderSize is called, and with a zero viewport
        // nothing is drawn.
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(programHandle);
        GLES20.glClearColor(red, green, blue, alpha);
        // Depth is cleared as well; that matters only where the bound buffer has a depth
        // attachment, as GLFrameBuffer's does.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        passShaderValues();
        // Four vertices drawn as a strip make the quad's two triangles.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /** Sets GL up again on the next frame (after the context was lost). */
    public void reInitialize() {
        // No GL calls are made here; the next onDrawFrame rebuilds the program and calls
        // handleSizeChange again.
        initialized = false;
        sizeChanged = true;
        dirty = true;
    }

    /** Uploads a bitmap into a 2D texture (made when texture is 0) and returns the texture. */
    protected static int uploadBitmap(android.graphics.Bitmap bitmap, int texture) {
        // A zero id asks for a new texture, and passing the returned id back re-uploads into that
        // texture; GLUtils takes the format and size from the bitmap.
        if (texture == 0) {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            texture = textures[0];
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        android.opengl.GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        return texture;
    }

    public void destroy() {
        // Only the program is deleted and initialized is cleared, so a later onDrawFrame would
        // build the program again.
        if (programHandle != 0) {
            GLES20.glDeleteProgram(programHandle);
            programHandle = 0;
        }
        initialized = false;
    }
}
