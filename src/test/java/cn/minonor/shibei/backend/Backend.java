package cn.minonor.shibei.backend;

import java.io.IOException;

/**
 * The REST stand-in, started once in-process for the tests on the app's setting (port 8086).
 */
public class Backend {

    private static RestBackend backend;

    public static synchronized RestBackend get() throws IOException {
        if (backend == null) {
            backend = new RestBackend();
            backend.start(8086);
        }
        return backend;
    }

    /**
     * The SMS code last sent to the phone, as the person would read it.
     */
    public static synchronized String smsCode(String phone) {
        return backend.codes.get(phone);
    }
}
