package transcode;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

/**
 * 图像资源转码接口，用于将一种类型的资源转换为另一种类型的资源
 *
 * @param <Z> 转换前资源的类型
 * @param <R> 转换后资源的类型
 */
public interface ResourceTranscoder<Z, R> {

    /**
     * 将输入资源转换为输出资源
     *
     * @param toTranscode 待转换的输入资源
     * @param options 图像转换选项
     * @return 转换后的输出资源
     */
    Resource<R> transcode(Resource<Z> toTranscode, Options options);
}
