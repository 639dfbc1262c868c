// Stand-in for Dmitry Saviuk's BlurView library (eightbitlab.com.blurview.ControllerSettings):
// gives access to the BlurController being set up.
package eightbitlab.com.blurview;

public class ControllerSettings {

    public final BlurController blurController;

    public ControllerSettings(BlurController blurController) {
        this.blurController = blurController;
    }
}
