package com.dorsaza.xutils;

public class BitmapUtils {
}
