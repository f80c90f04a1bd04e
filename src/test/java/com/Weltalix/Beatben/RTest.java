/*
 * Builds a symbol list with aapt, then checks that R's nested classes hold exactly those fields
 * with those values.
 */
package com.Weltalix.Beatben;

import static org.junit.Assert.*;

import java.nio.file.*;
import java.util.*;
import org.junit.Test;

public class RTest {
    @Test
    public void aaptGivesEveryIdOfR() throws Exception {
        Process aapt = new ProcessBuilder("aapt", "package", "-M", "src/main/AndroidManifest.xml",
                "-S", "src/main/res", "-J", "target", "--output-text-symbols", "target").inheritIO().start();
        // A nonzero exit fails here, before R.txt is read.
        assertEquals(0, aapt.waitFor());
        List<String> lines = Files.readAllLines(Path.of("target/R.txt"));
        int fields = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) fields += type.getDeclaredFields().length;
        assertEquals(fields, lines.size());
        for (String line : lines) {
            // The limit of four keeps a braced array value with inner spaces as one last word.
            String[] w = line.split(" ", 4);
            Object value = Class.forName(R.class.getName() + "$" + w[1]).getField(w[2]).get(null);
            int[] ids = value instanceof int[] ? (int[]) value : new int[] {(Integer) value};
            String[] given = w[3].replaceAll("[{} ]", "").split(",");
            // Integer.decode reads hex such as 0x7f010000, and the line itself is the failure
            // message.
            assertArrayEquals(line, Arrays.stream(given).mapToInt(Integer::decode).toArray(), ids);
        }
    }
}
