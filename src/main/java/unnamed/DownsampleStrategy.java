/*
 * Decides how a decoded image is shrunk toward a requested size. Each strategy turns source and
 * target dimensions into a scale factor and a SampleSizeMode that picks memory or quality. The
 * shared instances below are stateless, and several delegate to FIT_CENTER, whose result depends
 * on a platform check made once when the class loads. Callers choose a strategy through OPTION,
 * which falls back to CENTER_OUTSIDE.
 */
package unnamed;

import android.os.Build;

/**
 * 控制在加载图像时如何缩小图像。
 * <p>
 * 默认情况下，将使用{@link #CENTER_OUTSIDE}策略。
 * </p>
 */
public abstract class DownsampleStrategy {

  /**
   * Read once when the class loads. FitCenter uses it to choose between an exact ratio and a
   * power-of-two step.
   */
  public static final boolean IS_KITKAT_OR_NEWER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

  /** 在输出尺寸内等比缩放，但不放大图像。 */
  public static final DownsampleStrategy CENTER_INSIDE = new CenterInside();
  /** 等比缩放，使图像完整地放入输出尺寸内。 */
  public static final DownsampleStrategy FIT_CENTER = new FitCenter();
  /** 等比缩放，使图像至少填满输出尺寸。 */
  public static final DownsampleStrategy CENTER_OUTSIDE = new CenterOutside();
  /** 按2的幂缩小，使图像在两个维度上都不小于输出尺寸。 */
  public static final DownsampleStrategy AT_LEAST = new AtLeast();
  /** 按2的幂缩小，使图像在两个维度上都不大于输出尺寸。 */
  public static final DownsampleStrategy AT_MOST = new AtMost();
  /** 不缩放。 */
  public static final DownsampleStrategy NONE = new None();

  /** 默认策略，即{@link #CENTER_OUTSIDE}。 */
  public static final DownsampleStrategy DEFAULT = CENTER_OUTSIDE;

  /**
   * 用于指定{@link DownsampleStrategy}的解码选项，默认值为{@link #DEFAULT}。
   */
  public static final DecodeOption<DownsampleStrategy> OPTION =
      DecodeOption.of("com.bumptech.glide.load.resource.bitmap.Downsampler.DownsampleStrategy", DEFAULT);

  /**
   * 计算样本大小时的取舍方式。
   */
  public enum SampleSizeMode {
    /** 优先节省内存。 */
    MEMORY,
    /** 优先保证质量。 */
    QUALITY,
  }

  /**
   * 返回将源尺寸缩放到目标尺寸所用的比例系数。
   * @param sourceWidth 源图像宽度
   * @param sourceHeight 源图像高度
   * @param targetWidth 期望输出的宽度
   * @param targetHeight 期望输出的高度
   *
   * @return 比例系数
   */
  public abstract float getScaleFactor(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight);

  /**
   * 确定所用的 {@link SampleSizeMode}
   * @param sourceWidth 源图像宽度
   * @param sourceHeight 源图像高度
   * @param targetWidth 期望输出的宽度
   * @param targetHeight 期望输出的高度
   *
   * @return 需要的SampleSizeMode
   */
  public abstract SampleSizeMode getRounding(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight);

  /**
   * Like FitCenter but capped at 1, so an image already inside the target keeps its size. On the
   * exact path, 1000x800 into 2000x2000 gives min(2, 2.5) = 2, which is capped to 1.
   */
  public static class CenterInside extends DownsampleStrategy {
    @Override
    public float getScaleFactor(int sourceWidth, int sourceHeight, int targetWidth,
                                int targetHeight) {
      return Math.min(1f, FIT_CENTER.getScaleFactor(sourceWidth, sourceHeight, targetWidth,
          targetHeight));
    }

    @Override
    public SampleSizeMode getRounding(int sourceWidth, int sourceHeight, int targetWidth,
                                      int targetHeight) {
      // An unscaled image is decoded for quality. Otherwise it rounds the way FitCenter does,
      // which depends on the platform.
      return getScaleFactor(sourceWidth, sourceHeight, targetWidth, targetHeight) == 1.f
          ? SampleSizeMode.QUALITY
          : FIT_CENTER.getRounding(sourceWidth, sourceHeight, targetWidth, targetHeight);
    }
  }

  public static class FitCenter extends DownsampleStrategy {
    @Override
    public float getScaleFactor(int sourceWidth, int sourceHeight, int targetWidth,
                                int targetHeight) {
      if (IS_KITKAT_OR_NEWER) {
        // Takes the ratio of the tighter side, so both sides fit. For example, 1000x800 into
        // 300x300 gives min(0.3, 0.375) = 0.3.
        return Math.min((float) targetWidth / sourceWidth, (float) targetHeight / sourceHeight);
      } else {
        // Older platforms get only power-of-two steps. For the same sizes, integer division gives
        // max(2, 3) = 3 and highestOneBit rounds it down to 2. The factor is then 0.5, and the
        // 500x400 result can still exceed the target.
        int maximumChunkDimens = Math.max(sourceHeight / targetHeight, sourceWidth / targetWidth);
        // 源图小于目标尺寸时不缩放
        return maximumChunkDimens == 0 ? 1f : 1f / Integer.highestOneBit(maximumChunkDimens);
      }
    }

    @Override
    public SampleSizeMode getRounding(int sourceWidth, int sourceHeight, int targetWidth,
                                      int targetHeight) {
      // Matches the factor above: exact scaling favours quality, and the coarse power-of-two path
      // favours memory.
      if (IS_KITKAT_OR_NEWER) {
        return SampleSizeMode.QUALITY;
      } else {
        return SampleSizeMode.MEMORY;
      }
    }
  }

  public static class CenterOutside extends DownsampleStrategy {
    @Override
    public float getScaleFactor(int sourceWidth, int sourceHeight, int targetWidth,
                                int targetHeight) {
      // Uses the looser side so the output covers the target. For example, 1000x800 into 300x300
      // gives max(0.3, 0.375) = 0.375, which is 375x300.
      return Math.max((float) targetWidth / sourceWidth, (float) targetHeight / sourceHeight);
    }

    @Override
    public SampleSizeMode getRounding(int sourceWidth, int sourceHeight, int targetWidth,
                                      int targetHeight) {
      return SampleSizeMode.QUALITY;
    }
  }

  public static class AtLeast extends DownsampleStrategy {
    @Override
    public SampleSizeMode getRounding(int sourceWidth, int sourceHeight, int targetWidth,
                                      int targetHeight) {
      return SampleSizeMode.QUALITY;
    }

    @Override
    public float getScaleFactor(int sourceWidth, int sourceHeight, int targetWidth,
                                int targetHeight) {
      // Integer division and rounding down to a power of two keep both sides at or above the
      // target. For example, min(2, 3) = 2 gives 0.5, so 1000x800 becomes 500x400.
      int minimumChunkDimens = Math.min(sourceHeight / targetHeight, sourceWidth / targetWidth);
      // 源图小于目标尺寸时不缩放
      return minimumChunkDimens == 0 ? 1f : 1f / Integer.highestOneBit(minimumChunkDimens);
    }
  }

  public static class AtMost extends DownsampleStrategy {
    @Override
    public SampleSizeMode getRounding(int sourceWidth, int sourceHeight, int targetWidth,
                                      int targetHeight) {
      return SampleSizeMode.MEMORY;
    }

    @Override
    public float getScaleFactor(int sourceWidth, int sourceHeight, int targetWidth,
                                int targetHeight) {
      // The ratio, rounded up. For example, 1000x800 into 300x300 gives ceil(max(2.67, 3.33)) = 4.
      int ceiledRatio = (int) Math.ceil(Math.max((float) sourceHeight / targetHeight,
          (float) sourceWidth / targetWidth));

      // 取不小于该比例的最小2的幂
      int maximumChunkDimens = Math.max(1, Integer.highestOneBit(ceiledRatio));
      // Doubles the power of two when it falls short of the ratio, so a ratio of 5 gives 4,
      // shifted to 8, for 0.125. A ratio that is already a power of two stays as it is. A source
      // smaller than the target gives a ratio of 1 and a factor of 1.
      return 1f / (maximumChunkDimens << (maximumChunkDimens < ceiledRatio ? 1 : 0));
    }
  }

  public static class None extends DownsampleStrategy {
    @Override
    public SampleSizeMode getRounding(int sourceWidth, int sourceHeight, int targetWidth,
                                      int targetHeight) {
      return SampleSizeMode.QUALITY;
    }

    @Override
    public float getScaleFactor(int sourceWidth, int sourceHeight, int targetWidth,
                                int targetHeight) {
      // Leaves the size unchanged whatever the dimensions.
      return 1f;
    }

  }
}
