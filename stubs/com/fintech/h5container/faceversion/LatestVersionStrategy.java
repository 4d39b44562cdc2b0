// Stand-in for the loan H5 container's face-check strategy (not served).
package com.fintech.h5container.faceversion;

public class LatestVersionStrategy {
}
