// Stand-in for the payment SDK's Amazon Pay CompletionActivity (not served): where Amazon Pay's completion and
// cancel PendingIntents land; it hands their extras on as the "amazonpay-result" broadcast and closes.
package in.dortarix.hyperapay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CompletionActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent("amazonpay-result").setPackage(getPackageName());
        if (getIntent().getExtras() != null) result.putExtras(getIntent().getExtras());
        sendBroadcast(result);
        finish();
    }
}
