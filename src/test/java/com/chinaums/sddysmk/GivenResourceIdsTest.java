/*
 * Checks by reflection that each static int in the listed R classes resolves, in the app's
 * resource table, to the type named by its nested class and the entry named by its field.
 * Mismatches are collected and reported together in one assertion message. A lower bound on the
 * count keeps the check from passing when almost nothing was examined.
 */
package com.chinaums.sddysmk;

import android.content.res.Resources;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Each id of the given R classes names its own type/name in the linked resource table. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GivenResourceIdsTest {
    private static final String[] GIVEN = {"com.chinaums.pppay.R", "com.fenrevex.keyboard.R", "com.fenrevex.sdk.R",
            "com.brivirix.tooltip.R", "com.chinaums.andcommons.R", "com.kernal.passportreader.sdk.R"};

    @Test
    public void everyGivenIdNamesItsOwnResource() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        List<String> wrong = new ArrayList<>();
        int checked = 0;
        for (String r : GIVEN) {
            for (Class<?> type : Class.forName(r).getDeclaredClasses()) {
                // styleable holds attribute indexes and arrays rather than resource ids, so it is
                // skipped.
                if (type.getSimpleName().equals("styleable")) continue;
                for (Field f : type.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class) continue;
                    int id = f.getInt(null);
                    String got;
                    try {
                        // Dots in entry names become underscores to match R field names. An id
                        // missing from the table is recorded as "nothing", so it is reported
                        // instead of throwing.
                        got = res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id).replace('.', '_');
                    } catch (Resources.NotFoundException e) {
                        got = "nothing";
                    }
                    String want = type.getSimpleName() + "/" + f.getName();
                    if (!want.equals(got)) wrong.add(r + "." + want + " (0x" + Integer.toHexString(id) + ") is " + got);
                    checked++;
                }
            }
        }
        assertEquals(String.join("\n", wrong), 0, wrong.size());
        // More than 1800 ids must be checked, so a set of R classes with few fields cannot pass
        // unnoticed.
        assertEquals(true, checked > 1800);
    }
}
