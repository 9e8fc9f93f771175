/*
 * Entry screen that stores the launch intent, plus intents for MainActivity and LoginActivity, in
 * the app's component manager, then lets the manager dispatch from this activity and finishes. The
 * three setters run on a background thread. Dispatch and finish are posted with runOnUiThread from
 * the end of that thread, so dispatch runs only after all three intents are set.
 */
package app.valrelin.view.login;

import android.content.Intent;
import android.os.Bundle;

import app.valrelin.R;
import app.valrelin.core.App;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.homepage.MainActivity;

public class AppIndexingWelcomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        loadAndNavigate(getIntent());
    }

    private void loadAndNavigate(final Intent intent) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                App.getInstance().getComponentManager().setLaunchIntent(intent);
                App.getInstance().getComponentManager().setMainIntent(new Intent(AppIndexingWelcomeActivity.this, MainActivity.class));
                App.getInstance().getComponentManager().setLoginIntent(new Intent(AppIndexingWelcomeActivity.this, LoginActivity.class));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        App.getInstance().getComponentManager().dispatch(AppIndexingWelcomeActivity.this);
                        // Finishing after dispatch takes the welcome screen off the back stack.
                        AppIndexingWelcomeActivity.this.finish();
                    }
                });
            }
        }.start();
    }
}
