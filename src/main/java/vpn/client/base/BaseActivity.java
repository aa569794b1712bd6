package vpn.client.base;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import vpn.client.R;

/**
 * A screen with the app's toolbar: the subclass names its layout, which holds R.id.toolbar and
 * R.id.toolbar_title; its ButterKnife binding is made right after the layout is set.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected ActionBar actionBar;
    protected TextView toolbarTitle;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        setupToolbar();
    }

    public void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // The screen's own title is toolbar_title; the toolbar's default one (the app's label) is off.
        actionBar.setDisplayShowTitleEnabled(false);
        toolbarTitle = findViewById(R.id.toolbar_title);
    }

    /** The toolbar's up arrow closes the screen. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }
}
