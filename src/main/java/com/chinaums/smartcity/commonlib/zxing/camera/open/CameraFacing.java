package com.chinaums.smartcity.commonlib.zxing.camera.open;

/**
 * Represents which camera to use (front- or back-facing).
 */
public enum CameraFacing {
  BACK,
  FRONT
}
