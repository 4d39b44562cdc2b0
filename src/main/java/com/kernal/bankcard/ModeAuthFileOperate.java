// Stand-in for the Wintone project-licence file reader (vendor SDK): it recognises no licence file.
package com.kernal.bankcard;

public class ModeAuthFileOperate {

    public ModeAuthFileResult ReadAuthFile(String lsc) {
        return new ModeAuthFileResult();
    }
}
