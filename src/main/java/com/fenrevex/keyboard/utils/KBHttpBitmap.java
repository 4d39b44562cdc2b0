package com.fenrevex.keyboard.utils;

public class KBHttpBitmap {
}
