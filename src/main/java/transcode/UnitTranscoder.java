package transcode;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

/**
 * 实现了一个简单的资源转码器，它只是简单地返回相同的资源而不做任何修改
 *
 * @param <Z> 资源类型
 */
public class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {
  // 单例实例
  private static final UnitTranscoder<?> instance = new UnitTranscoder<>();

  /**
   * 获取一个实现了恒等转码的 ResourceTranscoder
   *
   * @return 一个 ResourceTranscoder，它只是简单地返回相同的资源而不做任何修改
   */
  @SuppressWarnings("unchecked")
  public static <Z> ResourceTranscoder<Z, Z> get() {
    // One shared instance serves every type Z. The unchecked cast holds because transcode never
    // inspects the value.
    return (ResourceTranscoder<Z, Z>) instance;
  }

  /**
   * 实现了恒等转码，直接返回传入的资源
   *
   * @param toTranscode 待转码的资源
   * @return 与传入相同的资源
   */
  @Override
  public Resource<Z> transcode(Resource<Z> toTranscode, Options options) {
    // Returns the same object, not a copy.
    return toTranscode;
  }
}
