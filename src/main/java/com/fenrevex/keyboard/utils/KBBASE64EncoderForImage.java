package com.fenrevex.keyboard.utils;

public class KBBASE64EncoderForImage {
}
