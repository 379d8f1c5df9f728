/*
 * Converts a drawable resource into bytes by dispatching on its runtime type to one of two
 * injected transcoders. A bitmap drawable has its bitmap wrapped as a BitmapResource backed by the
 * given pool and passed to the bitmap transcoder. A GIF drawable goes to the GIF transcoder as the
 * same resource, recast. Any other drawable type yields null, so callers must handle a null
 * result.
 */
package transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * 一个简单的ResourceTranscoder，它包装了其他{@link ResourceTranscoder}来提供一些通用类型的转码
 *
 */
public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
  /**
   * Used only to back the BitmapResource that is built for bitmap drawables.
   */
  private final BitmapPool bitmapPool;
  private final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
  private final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

  /**
   * 构造函数
   *
   * @param bitmapPool 位图池
   * @param bitmapTranscoder 位图转码器
   * @param gifTranscoder GIF转码器
   */
  public DrawableBytesTranscoder(BitmapPool bitmapPool, ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
                                 ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
    this.bitmapPool = bitmapPool;
    this.bitmapTranscoder = bitmapTranscoder;
    this.gifTranscoder = gifTranscoder;
  }

  /**
   * 将可绘制资源转码为字节数组资源
   *
   * @param toTranscode 待转码的可绘制资源
   * @param options 配置选项
   * @return 转码后的字节数组资源，如果无法转码则返回null
   */
  @Override
  public Resource<byte[]> transcode(Resource<Drawable> toTranscode, Options options) {
    Drawable drawable = toTranscode.get();

    // 处理位图Drawable
    if (drawable instanceof BitmapDrawable) {
      // A fresh BitmapResource around the drawable's bitmap is handed on. The bitmap transcoder
      // works on that wrapper, and toTranscode itself is never passed to it.
      BitmapResource bitmapResource = BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool);
      return bitmapTranscoder.transcode(bitmapResource, options);
    } else if (drawable instanceof GifDrawable) {
      // 处理GIF Drawable
      return gifTranscoder.transcode(asGifResource(toTranscode), options);
    } else {
      // 不支持的Drawable类型
      return null;
    }
  }

  /**
   * 将Drawable资源强制转换为GifDrawable资源
   *
   * @param toCast 待转换的Drawable资源
   * @return 转换后的GifDrawable资源
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private static Resource<GifDrawable> asGifResource(Resource<Drawable> toCast) {
    // 这里的强制转换是安全的，因为调用者已经验证了Drawable实际上是一个GifDrawable
    return (Resource<GifDrawable>) (Resource) toCast;
  }
}
