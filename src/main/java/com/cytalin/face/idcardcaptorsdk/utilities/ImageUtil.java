package com.cytalin.face.idcardcaptorsdk.utilities;

public class ImageUtil {
}
