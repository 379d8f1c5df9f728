package transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import util.ArrayCopy;

import options.GenericDateField;

import resource.Resource;

import bitmap.PhoneField;

/**
 * 位图到位图Drawable的转码器
 *
 */
public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
  /**
   * Handed to PhoneField.obtain on every transcode call. This class never reads it itself.
   */
  private final Resources resources;

  /**
   * 构造函数
   *
   * @param resources 资源
   */
  public BitmapDrawableTranscoder(Resources resources) {
    // 确保资源不为空
    this.resources = ArrayCopy.nonNull(resources);
  }

  /**
   * Delegates entirely to PhoneField.obtain; the options argument is not used.
   */
  @Override
  public Resource<BitmapDrawable> transcode(Resource<Bitmap> toTranscode, GenericDateField options) {
    // 调用PhoneField的obtain方法进行转码
    return PhoneField.obtain(resources, toTranscode);
  }
}
