/*
 * Shared fixture: each call resets user 1001, org 100 and account acct, while data.sql runs only
 * once per JVM.
 */
package kd.fi.iep;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import kd.bos.context.RequestContext;
import kd.bos.db.DB;

/** Inserts src/test/resources/data.sql once and sets the request context as the host would. */
public final class TestData {

    private static boolean loaded;

    private TestData() {
    }

    public static synchronized void load() throws IOException {
        RequestContext.get().setUserId("1001");
        RequestContext.get().setOrgId(100L);
        RequestContext.get().setAccountId("acct");
        if (!loaded) {
            try (InputStream in = TestData.class.getResourceAsStream("/data.sql")) {
                // The script is split on every semicolon, so no literal in it may contain one.
                for (String sql : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
                    if (!sql.isBlank()) {
                        DB.update(sql, null);
                    }
                }
            }
            // Set only after every statement succeeds, so a failure makes the next call rerun the
            // whole script.
            loaded = true;
        }
    }
}
