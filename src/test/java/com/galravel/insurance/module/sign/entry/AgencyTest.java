/*
 * Checks that the Kotlin extension toDictItem turns an agency with one child into a DictItem tree
 * that keeps the code, the number as extra and the name.
 */
package com.galravel.insurance.module.sign.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;
import org.junit.Test;

/** The agency tree the sign-up form offers is turned into dictionary items, children included. */
public class AgencyTest {
    @Test
    public void agencyTreeBecomesDictionaryTree() {
        Agency branch = new Agency(null, "B01", 7, "2", "Branch");
        Agency head = new Agency(Collections.singletonList(branch), "H00", 3, "1", "Head");
        DictItem item = AgencyKtKt.toDictItem(head);
        assertEquals("H00", item.getCode());
        // The int 3 given to the constructor comes back as the string "3" in extra.
        assertEquals("3", item.getExtra());
        DictItem child = item.getChildren().get(0);
        assertEquals("Branch", child.toString());
        assertEquals("7", child.getExtra());
        // A leaf built with null children keeps null rather than an empty list.
        assertNull(child.getChildren());
    }
}
