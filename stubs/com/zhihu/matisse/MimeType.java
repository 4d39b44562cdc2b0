// Stand-in for Matisse's MimeType: the called members only.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/**
 * Two wildcard types, where Matisse lists single formats.
 */
public enum MimeType {
    IMAGE("image/*"), VIDEO("video/*");

    private final String value;

    MimeType(String value) {
        this.value = value;
    }

    public static Set<MimeType> allOf() {
        return EnumSet.allOf(MimeType.class);
    }

    @Override
    public String toString() {
        return value;
    }
}
