package kd.fi.iep.cache;

import java.io.InputStream;

import kd.bos.cache.CacheFactory;

/**
 * 包装临时文件缓存
 *
 */
public class TempFileCache {

  /**
   * Fully qualified because the platform class has the same simple name as this wrapper.
   */
  private kd.bos.cache.TempFileCache cache;

  public TempFileCache() {
    this.cache = CacheFactory.getCommonCacheFactory().getTempFileCache();
  }

  /**
   * 将临时文件缓存 返回下载url
   * @param filename
   * @param in
   * @param timeout
   * @return
   */
  public String saveAsUrl(String filename, InputStream in, int timeout) {
    // Passes filename, stream and timeout through unchanged, and returns the platform's download
    // URL.
    return cache.saveAsUrl(filename, in, timeout);
  }

  /**
   * 将临时文件缓存 返回下载url
   * @param filename
   * @param bytes
   * @param timeout
   * @return
   */
  public String saveAsUrl(String filename, byte[] bytes, int timeout) {
    return cache.saveAsUrl(filename, bytes, timeout);
  }
}
