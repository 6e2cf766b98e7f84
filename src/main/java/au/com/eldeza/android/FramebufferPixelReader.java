/*
 * Reads the inherited texture's pixels back into memory by attaching it to the inherited
 * framebuffer, using GlVertices.READ_COORDS as its vertex data.
 */
package au.com.eldeza.android;

import android.opengl.GLES20;

import java.nio.ByteBuffer;

public class FramebufferPixelReader extends BaseWidget {

    @Override
    protected float[] getVertices() {
        return GlVertices.READ_COORDS;
    }

    public byte[] readPixels() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);
        // The buffer holds four bytes per RGBA pixel, so a 720 by 1280 image needs 3,686,400
        // bytes.
        ByteBuffer buffer = ByteBuffer.allocate(width * 4 * height);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        // Binding 0 sends later drawing back to the default framebuffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        return buffer.array();
    }
}
