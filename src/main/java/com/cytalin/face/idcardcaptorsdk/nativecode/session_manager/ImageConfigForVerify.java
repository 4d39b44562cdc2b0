package com.cytalin.face.idcardcaptorsdk.nativecode.session_manager;

/** How the camera frames are laid out for the native captor: size, format and the rotation to apply first. */
public class ImageConfigForVerify {
    private final int width;
    private final int height;
    private final int preRotationDegree;

    public ImageConfigForVerify(int width, int height, int preRotationDegree) {
        this.width = width;
        this.height = height;
        this.preRotationDegree = preRotationDegree;
    }

    public int getPreRotationDegree() {
        return preRotationDegree;
    }

    @Override
    public String toString() {
        return width + "x" + height + "@" + preRotationDegree;
    }
}
