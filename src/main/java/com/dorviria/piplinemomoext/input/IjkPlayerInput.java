package com.dorviria.piplinemomoext.input;

import android.content.Context;

import com.dorviria.piplineext.input.AidInput;
import com.dorviria.piplinemomoext.MomoInterface.IIjkInput;

/**
 * A local media file played as a pipeline source (the player input of the pipeline factory):
 * the player source of AidInput, started by start.
 */
public class IjkPlayerInput extends AidInput implements IIjkInput {

    public IjkPlayerInput(Context context, String filePath) {
        super(context, filePath, null, 0);
    }

    @Override
    public void start() {
        resume();
    }
}
