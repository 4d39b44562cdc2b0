package com.chinaums.ucfa.util;

public class ObjectUtils {
}
