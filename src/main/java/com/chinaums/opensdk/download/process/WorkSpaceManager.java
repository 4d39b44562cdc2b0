/*
 * Lazily created singleton that picks one of two workspace path suffixes from a static tag and
 * returns the other one as the backup.
 */
package com.chinaums.opensdk.download.process;

import android.content.Context;

import com.chinaums.opensdk.manager.IOpenManager;

/**
 * 资源工作空间管理
 */
public class WorkSpaceManager implements IOpenManager {

    /**
     * Static, so every caller shares it; setWorkSpace writes it.
     */
    public static boolean isActive = true;
    
    private static final String WORKSPACE_A = "/workspaceA";
    private static final String WORKSPACE_B = "/workspaceB";
    
    private static final String TAG_A = "a";
    private static final String TAG_B = "b";
    
    private static String activeTag = TAG_A;
    private static WorkSpaceManager instance;
    
    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public synchronized static WorkSpaceManager getInstance() {
        if(instance == null) {
            instance = new WorkSpaceManager();
        }
        return instance;
    }

    protected void switchWorkspace() {

    }

    protected void setWorkSpace(boolean isActive) {
    	WorkSpaceManager.isActive = isActive;

    }

    /**
     * Tag "a", in any case, gives /workspaceA; any other tag gives /workspaceB.
     */
    public String getActiveWorkspace() {
        if(TAG_A.equalsIgnoreCase(activeTag)) {
            return WORKSPACE_A;
        }
        
        return WORKSPACE_B;
    }

    /**
     * For tag "a" this gives /workspaceB, and for "b" it gives /workspaceA, the opposite of the
     * active path.
     */
    public String getBackupWorkspace() {
        if(TAG_B.equalsIgnoreCase(activeTag)) {
            return WORKSPACE_A;
        }

        return WORKSPACE_B;
    }

    public void init(Context ctx) {
        
    }

    public void destroy() {
        
    }
}
