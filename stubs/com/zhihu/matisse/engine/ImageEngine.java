// Stand-in for Matisse (com.zhihu.matisse): the thumbnail loader an app hands to the picker. The stand-in
// picker is the system one, which draws its own thumbnails, so it calls nothing on it.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
