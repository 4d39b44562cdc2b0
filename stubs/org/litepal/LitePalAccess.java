package org.litepal;

/** Access to LitePal's writer for the crud package of this stand-in. */
public class LitePalAccess {
    public static long save(Object item, long id) {
        return LitePal.save(item, id);
    }
}
