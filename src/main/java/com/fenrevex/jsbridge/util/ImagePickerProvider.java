/*
 * Empty FileProvider subclass, so a provider can be declared under its own class name.
 */
package com.fenrevex.jsbridge.util;

import android.support.v4.content.FileProvider;

public class ImagePickerProvider extends FileProvider {
}
