/*
 * Plays an asset through the ijk media player from memory. getSize reads the whole asset into a
 * byte array once, readAt copies slices of that array, and close releases both the descriptor and
 * the array. getSize must therefore run before readAt.
 */
package com.ixleria.toefl2019.utils;

import android.content.res.AssetFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class AssetMediaDataSource implements IMediaDataSource {

    private byte[] cachedBytes;
    private AssetFileDescriptor assetFd;

    public AssetMediaDataSource(AssetFileDescriptor afd) {
        assetFd = afd;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) {
        // A read at or past the end returns -1 to signal end of data.
        if (position >= cachedBytes.length) {
            return -1;
        }

        // Near the end, the request is cut to the bytes that remain and then to the buffer length.
        // For example, 100 cached bytes, position 90 and size 20 give a size of 10.
        if (position + size >= cachedBytes.length) {
            size = (int) (cachedBytes.length - position);
            size = size > buffer.length ? buffer.length : size;
        }

        System.arraycopy(cachedBytes, (int) position, buffer, offset, size);
        return size;
    }

    @Override
    public long getSize() {
        long size = assetFd.getLength();
        if (cachedBytes == null) {
            // The cache is loaded only on the first call. If reading fails, the array stays null
            // and a later call tries again; try-with-resources closes the stream either way.
            try (InputStream in = assetFd.createInputStream()) {
                cachedBytes = readAllBytes(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    @Override
    public void close() {
        if (assetFd != null) {
            try {
                assetFd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        assetFd = null;
        cachedBytes = null;
    }

    /**
     * 读取输入流中的全部字节
     */
    private byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];
        int len;
        // Reads up to 1024 bytes per pass until the stream reports -1, and leaves the stream open
        // for the caller to close.
        while ((len = inputStream .read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }
}
