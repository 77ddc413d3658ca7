// Stand-in for androidx.appcompat.app.AppCompatActivity (AndroidX appcompat, with the parts of
// androidx.activity.ComponentActivity the code uses): the support action bar is the platform
// Activity's action bar, set from a Toolbar; activity results and the back callbacks go through
// the platform's startActivityForResult/onActivityResult and onBackPressed.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.appcompat.widget.Toolbar;

public class AppCompatActivity extends Activity {
    private final OnBackPressedDispatcher onBackPressedDispatcher =
            new OnBackPressedDispatcher(this::finishFromBack);
    private final SparseArray<ActivityResultLauncher<?>> launchers = new SparseArray<>();

    /** The action bar of the Toolbar given to setSupportActionBar, or null. */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return onBackPressedDispatcher;
    }

    @Override
    public void onBackPressed() {
        onBackPressedDispatcher.onBackPressed();
    }

    private void finishFromBack() {
        super.onBackPressed();
    }

    public <I, O> ActivityResultLauncher<I> registerForActivityResult(
            ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        // Request codes from 0xFFFF down stay clear of the codes the app passes itself.
        int requestCode = 0xFFFF - launchers.size();
        ActivityResultLauncher<I> launcher =
                new ActivityResultLauncher<>(this, requestCode, contract, callback);
        launchers.put(requestCode, launcher);
        return launcher;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityResultLauncher<?> launcher = launchers.get(requestCode);
        if (launcher != null) {
            launcher.dispatchResult(resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
