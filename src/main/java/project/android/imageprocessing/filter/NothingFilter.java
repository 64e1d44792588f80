/*
 * Hands its input texture straight to every target without drawing anything, marking each handoff
 * as new data and reading the target list under listLock.
 */
package project.android.imageprocessing.filter;

import project.android.imageprocessing.output.GLTextureInputRenderer;

/**
* 不处理
*/
public class NothingFilter extends BasicFilter {

    public NothingFilter() {
        super();
    }

    @Override
    public void drawFrame() {
        synchronized (listLock) {
            for (GLTextureInputRenderer 
                    element : targets) {
                element.newTextureReady(texture_in, this, true);
            }
        }
    }
}
