// Stand-in for the Tencent IM SDK, which can't be had here: an in-process chat service.
package com.tencent.imsdk;

public class TIMFaceElem extends TIMElem {
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Face;
    }
}
