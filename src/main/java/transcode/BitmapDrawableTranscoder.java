package transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

/**
 * 位图到位图Drawable的转码器
 *
 */
public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
  /**
   * Handed to LazyBitmapDrawableResource.obtain on every transcode call. This class never reads it itself.
   */
  private final Resources resources;

  /**
   * 构造函数
   *
   * @param resources 资源
   */
  public BitmapDrawableTranscoder(Resources resources) {
    // 确保资源不为空
    this.resources = Preconditions.checkNotNull(resources);
  }

  /**
   * Delegates entirely to LazyBitmapDrawableResource.obtain; the options argument is not used.
   */
  @Override
  public Resource<BitmapDrawable> transcode(Resource<Bitmap> toTranscode, Options options) {
    // 调用LazyBitmapDrawableResource的obtain方法进行转码
    return LazyBitmapDrawableResource.obtain(resources, toTranscode);
  }
}
