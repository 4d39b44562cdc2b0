package org.litepal.crud;

/**
 * Stand-in for LitePal's model base class (org.litepal.crud.LitePalSupport): save() writes the
 * object's fields as a row of its table.
 */
public class LitePalSupport {
    public transient long baseObjId;

    public boolean save() {
        baseObjId = org.litepal.LitePalAccess.save(this, baseObjId);
        return baseObjId > 0;
    }
}
