// Stand-in for com.swifty.dragsquareimage.DraggablePresenter (DragSquareImage, not served by the
// registry): the presenter of a draggable image grid; the app only hands it an activity result.
package com.swifty.dragsquareimage;

import android.content.Intent;

public interface DraggablePresenter {
    void onActivityResult(int requestCode, int resultCode, Intent result);
}
