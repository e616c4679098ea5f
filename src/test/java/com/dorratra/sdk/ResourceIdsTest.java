/*
 * Checks that the resource ids pinned in public.xml match R.java at run time. It scans the XML
 * with a regex and resolves each non-attr entry by reflection on the matching R inner class. It
 * then compares that number with what Resources reports for the name, the entry name and the type.
 * A final count guards against the regex matching nothing, and one animation load confirms that a
 * pinned anim resource really parses.
 */
package com.dorratra.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.view.animation.AnimationUtils;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    /** Each resource the project defines has, at run time, the number that R.java gives it. */
    @Test
    public void everyPinnedResourceHasItsNumberFromRJava() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Resources res = context.getResources();
        // The path is relative to the working directory, so the test must run from the module
        // root.
        String publicXml = new String(Files.readAllBytes(Paths.get("src/main/res/values/public.xml")), "UTF-8");
        Matcher m = Pattern.compile("<public type=\"(\\w+)\" name=\"(\\w+)\"").matcher(publicXml);
        int checked = 0;
        while (m.find()) {
            String type = m.group(1);
            String name = m.group(2);
            if (type.equals("attr")) {
                continue;
            }
            // R$type is the nested class for that type, for example R$string for type string;
            // getInt(null) reads the static field.
            int fromR = Class.forName("com.dorratra.sdk.R$" + type).getField(name).getInt(null);
            assertEquals(type + "/" + name, fromR, res.getIdentifier(name, type, context.getPackageName()));
            assertEquals(name, res.getResourceEntryName(fromR));
            assertEquals(type, res.getResourceTypeName(fromR));
            checked++;
        }
        // At least 201 matches are required, so a file format the regex no longer matches fails
        // instead of passing with zero checks.
        assertTrue(checked > 200);
        assertNotNull(AnimationUtils.loadAnimation(context, R.anim.drarorex_popup_anim_fade_in));
    }
}
