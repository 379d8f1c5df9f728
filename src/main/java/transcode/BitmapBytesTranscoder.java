/*
 * Converts a bitmap resource into a byte-array resource by compressing it with the format and
 * quality fixed at construction, which default to JPEG at 100. The input resource is recycled once
 * compression finishes, so the caller must not use it after transcode returns.
 */
package transcode;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import app.bytes.BytesResource;

/**
 * 位图字节转码器
 *
 */
public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    private final Bitmap.CompressFormat format;
    private final int quality;

    /**
     * 默认构造函数，使用JPEG格式和最高质量(100)压缩
     */
    public BitmapBytesTranscoder() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    /**
     * 构造函数，使用指定的压缩格式和质量
     *
     * @param format 压缩格式(JPG/PNG等)
     * @param quality 压缩质量(0-100)
     */
    public BitmapBytesTranscoder(Bitmap.CompressFormat format, int quality) {
        this.format = format;
        // Passed straight to Bitmap.compress, which takes values from 0 to 100 and ignores them
        // for lossless PNG.
        this.quality = quality;
    }

    /**
     * 转码方法，将位图资源转换为字节数组资源
     *
     * @param input 输入的位图资源
     * @param options 图像转换选项
     * @return 转换后的字节数组资源
     */
    @Override
    public Resource<byte[]> transcode(Resource<Bitmap> input, Options options) {
        // 创建字节数组输出流
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // 将位图压缩到输出流
        input.get().compress(format, quality, os);
        // 回收输入资源，释放内存
        input.recycle();
        // 将输出流转换为字节数组并封装为资源
        return new BytesResource(os.toByteArray());
    }
}
