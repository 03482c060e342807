/*
 * A GL texture buffer that holds only its size, type, id and transform; unlike WebRTC's
 * TextureBufferImpl, which keeps toI420Handler and yuvConverter to convert the texture to I420,
 * this stub ignores both.
 */
package com.baijiayun;

import android.graphics.Matrix;
import android.os.Handler;

/**
 * Stand-in for the WebRTC fork's TextureBufferImpl: a GL texture of a size, type and transform,
 * reference counted from 1; the release callback runs when the count reaches 0.
 */
public class TextureBufferImpl implements VideoFrame.TextureBuffer {
    private final int width;
    private final int height;
    private final Type type;
    private final int id;
    private final Matrix transformMatrix;
    private final Runnable releaseCallback;
    private int refCount = 1;

    public TextureBufferImpl(int width, int height, Type type, int id, Matrix transformMatrix,
                             Handler toI420Handler, YuvConverter yuvConverter, Runnable releaseCallback) {
        this.width = width;
        this.height = height;
        this.type = type;
        this.id = id;
        this.transformMatrix = transformMatrix;
        this.releaseCallback = releaseCallback;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public int getTextureId() {
        return id;
    }

    @Override
    public Matrix getTransformMatrix() {
        return new Matrix(transformMatrix);
    }

    @Override
    public synchronized void retain() {
        refCount++;
    }

    @Override
    public void release() {
        boolean last;
        synchronized (this) {
            last = --refCount == 0;
        }
        if (last && releaseCallback != null) {
            releaseCallback.run();
        }
    }
}
