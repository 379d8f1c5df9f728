/*
 * Turns a GIF drawable resource into a byte-array resource holding a copy of the drawable's data
 * buffer, taken through ByteBufferUtil. Unlike the bitmap path, this path does not recycle the
 * input resource.
 */
package transcode;

import java.nio.ByteBuffer;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.util.ByteBufferUtil;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import app.bytes.BytesResource;

/**
 * GIF Drawable字节转码器，将GIF图像转换为字节数组资源
 *
 */
public class GifDrawableBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {

    /**
     * 转码方法，将GIF Drawable资源转换为字节数组资源
     *
     * @param toTranscode 待转码的GIF Drawable资源
     * @param options 图像转换选项
     * @return 转换后的字节数组资源
     */
    @Override
    public Resource<byte[]> transcode(Resource<GifDrawable> toTranscode, Options options) {
        // 获取GIF Drawable的字节缓冲区
        GifDrawable gifData = toTranscode.get();
        // The buffer holds the encoded GIF data, so no re-encoding happens and the output is those
        // bytes as they stand.
        ByteBuffer byteBuffer = gifData.getBuffer();
        // 将字节缓冲区转换为字节数组并封装为资源
        return new BytesResource(ByteBufferUtil.toBytes(byteBuffer));
    }
}
