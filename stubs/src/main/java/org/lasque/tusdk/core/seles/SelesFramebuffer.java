// Stand-in for the TuSDK video SDK, which can't be had here: a GL frame buffer; the stand-in renderer draws without GL, so there is nothing to release.
package org.lasque.tusdk.core.seles;

public class SelesFramebuffer {
    public void unlock() {
    }
}
