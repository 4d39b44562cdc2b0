package com.chinaums.zxing.camera.open;

/**
 * Class enumerating the different methods that can be used to locate the desired camera.
 *
 */
public enum CameraFacing {
    /**
     * Locate the first camera which faces away from the user (behind the device).
     */
    BACK,

    /**
     * Locate the first camera which faces toward the user (front of the device).
     */
    FRONT
}
