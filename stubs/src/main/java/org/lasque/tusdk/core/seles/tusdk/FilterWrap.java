// Stand-in for the TuSDK video SDK, which can't be had here: holds the filter made for a filter code.
package org.lasque.tusdk.core.seles.tusdk;

import org.lasque.tusdk.core.seles.sources.SelesOutInput;

public class FilterWrap {
    private final SelesOutInput mFilter;

    public FilterWrap(String code) {
        mFilter = new SelesOutInput(code);
    }

    public SelesOutInput getFilter() {
        return mFilter;
    }
}
