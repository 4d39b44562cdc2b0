package com.chinaums.dysmk.net.okgoframe;

/**
 * Supplies a text description of a server request.
 */
public interface IServerRequestDes {
    String getRequestDes();
}
