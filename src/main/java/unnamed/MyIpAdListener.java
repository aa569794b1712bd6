package unnamed;

import android.app.Activity;

/**
 * The ad of the notification's check-IP button: like the server button's, it is shown as soon as
 * it has loaded in the background, if the screen is still there.
 */
public class MyIpAdListener extends VpnAdListener {

    public MyIpAdListener(Activity activity) {
        super(activity);
    }
}
