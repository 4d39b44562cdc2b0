package com.dorsaza.openaccount.util.tool;

public class CryptoUtils {
}
