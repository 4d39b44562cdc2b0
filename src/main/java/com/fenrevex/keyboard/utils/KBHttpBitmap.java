package com.fenrevex.keyboard.utils;

/** An image answer of a request, as Base64 text. */
public class KBHttpBitmap {
    public final String base64Data;

    public KBHttpBitmap(String base64Data) {
        this.base64Data = base64Data;
    }

    @Override
    public String toString() {
        return base64Data;
    }
}
