/*
 * On process start, decodes an embedded Base64 string to text using the platform default charset
 * and shows it as a long toast.
 */
package com.calrotec.lostsocks.LostSocksActivity;

import android.app.Application;
import android.util.Base64;
import android.widget.Toast;

public class kapp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        String infoBase64 = "5pu05aSa57K+5b2p5ri45oiP6K+36K6/6ZeuIHd3dy5rdWt1cGFvLmNvbQ==";
        String info = new String(Base64.decode(infoBase64.getBytes(), Base64.DEFAULT));
        Toast.makeText(getApplicationContext(), info, Toast.LENGTH_LONG).show();
        // A second identical toast queues behind the first, keeping the message on screen twice as
        // long.
        Toast.makeText(getApplicationContext(), info, Toast.LENGTH_LONG).show();
    }
}
