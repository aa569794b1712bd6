package vpn.client.dialogs;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import vpn.client.fragments.RecommendFragment;

/** A dialog-styled screen that holds RecommendFragment, opened from the main screens when ads are off. */
public class RecommendDialog extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new RecommendFragment())
                    .commit();
        }
    }
}
