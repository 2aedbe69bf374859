// Stand-in for the TuSDK video SDK, which can't be had here: told when the filter changes.
package org.lasque.tusdk.core.seles.sources;

public interface VideoFilterDelegate {
    void onFilterChanged(SelesOutInput filter);
}
