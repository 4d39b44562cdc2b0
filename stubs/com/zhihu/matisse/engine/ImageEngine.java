// Stand-in for Matisse's image engine interface.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
