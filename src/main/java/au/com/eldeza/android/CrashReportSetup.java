/*
 * Registers two callbacks, one for CrashReport and one for ErrorReport. Each turns on its matching
 * handler when it receives true. Nothing is registered when com.facebook.l.i() returns false.
 */
package au.com.eldeza.android;

public class CrashReportSetup {

    public static void init() {
        if (!com.facebook.l.i()) {
            return;
        }

        com.facebook.internal.m.a(
                com.facebook.internal.m.d.CrashReport,
                new com.facebook.internal.m.c() {
                    @Override
                    public void a(boolean enabled) {
                        // A false value leaves the handler as it was, and nothing here turns it
                        // off.
                        if (enabled) {
                            CrashReportHandler.enable();
                        }
                    }
                });

        com.facebook.internal.m.a(
                com.facebook.internal.m.d.ErrorReport,
                new com.facebook.internal.m.c() {
                    @Override
                    public void a(boolean enabled) {
                        if (enabled) {
                            ErrorReportHandler.enable();
                        }
                    }
                });
    }
}
